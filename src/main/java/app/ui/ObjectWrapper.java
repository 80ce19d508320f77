package app.ui;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import androidx.leanback.widget.c0_2;
import androidx.transition.r_2;

import app.drawable.DrawableHandle;
import app.option.Options;
import app.resource.ResourceHandle;
import app.transcode.Transcoder;
import app.value.WrappedValue;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Holds one untyped value. Each method casts it to the type it needs, so a method used on a
 * wrapper built from another constructor throws ClassCastException.
 */
public final class ObjectWrapper implements r_2, Transcoder {
    public static ObjectWrapper instance;
    public Object value;


    /**
     * 构造函数
     * @param value
     */
    public ObjectWrapper(c0_2 value) {
        this.value = value;
    }

    public ObjectWrapper(WrappedValue val) {
    	setValue(val);
    }

    public ObjectWrapper(ViewGroup view) {
        this.value =view.getOverlay();
    }

    /**
     * 构造函数
     * @param resources
     */
    public ObjectWrapper(Resources resources) {
        this.value = resources;
    }

    /**
     * 按类型编号初始化所包装的对象
     * @param value 类型编号
     */
    public ObjectWrapper(int value) throws NoSuchAlgorithmException {
        // Types 1 and 3 give a HashMap, 6 an ArrayList, 7 a SecureRandom and 8 a WrappedValue. Any
        // other type leaves value null.
        initForType(value);
    }
    

    @Override
    public final ResourceHandle transcode(ResourceHandle drawable, Options options) {
        Resources resources = (Resources) value;
        // A null drawable gives null.
        return drawable == null ? null : new DrawableHandle(resources, drawable);
    }

    @Override
    public final void b(View imageView) {
        ViewGroupOverlay overlay = (ViewGroupOverlay) value;
        // value must be the overlay set by the ViewGroup constructor.
        overlay.remove(imageView);
    }

    private void initForType(int type) {
        switch (type) {
            case 1:
            case 3:
                value =new HashMap<>();
                break;
            case 6:
                value = new ArrayList<>();
                break;
            case 7:
                try {
                    value = SecureRandom.getInstance("SHA1PRNG");
                } catch (NoSuchAlgorithmException e) {
                    // Falls back to the platform default generator when SHA1PRNG is unavailable.
                    value = new SecureRandom();
                }
                ((Random)value).nextInt();
				break;
            case 8:
                setValue(new WrappedValue());
                break;
		default:
			break;
        }
    }

    private void setValue(WrappedValue val) {
        this.value = val;
    }

	/**
	 * Outer key is object, inner key is key. Returns the first array element. Gives NaN when
	 * either key is missing, the array is null, or it is empty.
	 */
	public final float getFloat(String key, Object object) {
		if(((HashMap<String, HashMap<String, float[]> >) value).containsKey(object)){
			HashMap<String, float[]> objectMap = ((HashMap<String, HashMap<String, float[]> >) value ).get(object);

			float[] val;
			if (objectMap != null && objectMap.containsKey(key)) {
				val = objectMap.get(key);
			} else {
				return Float.NaN;
			}
			if (val == null) {
				return Float.NaN;
			}
			else if (val.length > 0) {
				return val[0];
			}
		}

		return Float.NaN;
	}
}
