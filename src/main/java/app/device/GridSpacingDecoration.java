/*
 * Item decoration for a GridLayoutManager that splits spacing evenly. Each inner edge gets half of
 * it, so neighbours end up a full spacing apart, while edges on the grid's outer border get none.
 */
package app.device;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The RecyclerView must use a GridLayoutManager, or this cast throws.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int columnNum = layoutManager.getSpanCount();//每行展示个数
        int orientation = layoutManager.getOrientation();//当前布局方向 HORIZONTAL 横向 VERTICAL 竖向
        final int childPosition = parent.getChildAdapterPosition(view);//item position
        final int count = parent.getLayoutManager().getItemCount();//item count

        int xSpacing = spacing / 2; //x轴间距
        int ySpacing = spacing / 2; //y轴间距

        if (orientation == RecyclerView.HORIZONTAL) {//横向
            // In horizontal mode spans run down the screen, so position divided by span count
            // gives the column and the remainder gives the place within it.
            int row = childPosition / columnNum; //所属列数
            int leftSpacing = row == 0 ? 0 : xSpacing; //第一列
            int rightSpacing = (count - 1) / columnNum == row ? 0 : xSpacing; //最后一列
            int topSpacing = childPosition % columnNum == 0 ? 0 : ySpacing; //第一个
            int bottomSpacing = (childPosition + 1) % columnNum == 0 ? 0 : ySpacing; //最后一个
            outRect.set(leftSpacing, topSpacing, rightSpacing, bottomSpacing);

        } else if (orientation == RecyclerView.VERTICAL) {//竖向
            // With 3 columns, 7 items and spacing 20, position 4 sits in column 1 of row 1 and
            // gets 10 on every side. Position 0 gets 0 left and top and 10 right and bottom;
            // position 6 gets 0 bottom.
            int leftSpacing = childPosition % columnNum == 0 ? 0 : xSpacing; //第一个
            int rightSpacing = (childPosition + 1) % columnNum == 0 ? 0 : xSpacing; //最后一个
            int row = childPosition / columnNum; //所属行数
            int topSpacing = row == 0 ? 0 : ySpacing; //第一行
            int bottomSpacing = (count - 1) / columnNum == row ? 0 : ySpacing; //最后一行
            outRect.set(leftSpacing, topSpacing, rightSpacing, bottomSpacing);
        }
    }
}
