/*
 * Holds one object in the public value field, set from a view group's overlay, from a Resources
 * object, or from a type code. getFloat reads value as a map of maps of float arrays, so it needs
 * a wrapper built with code 1 or 3.
 */
package app.ui;

import android.content.res.Resources;
import android.view.ViewGroup;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class ObjectWrapper {
    public static ObjectWrapper instance;
    public Object value;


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
    public ObjectWrapper(int value) {
        initForType(value);
    }
    

    /**
     * Codes 1 and 3 give a HashMap, 6 an ArrayList and 7 a SecureRandom; any other code leaves
     * value null.
     */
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
                    value = new SecureRandom();
                }
                ((Random)value).nextInt();
				break;
		default:
			break;
        }
    }

	/**
	 * Returns the first float stored under object and then key, or NaN when either is absent or
	 * the array is null or empty; for example, {a={x=[2.5]}} with key x and object a gives 2.5.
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
