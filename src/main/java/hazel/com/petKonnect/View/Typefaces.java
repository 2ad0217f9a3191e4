/*
 * Loads typefaces from app assets and keeps each one in a static map keyed by asset path, so a
 * file is read once per process; every lookup holds the map's lock.
 */
package hazel.com.petKonnect.View;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class Typefaces {
    private static final Hashtable<String, Typeface> cache = new Hashtable<>();

    public static Typeface getTypeFace(Context mContext, String assetPath) {
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(mContext.getAssets(), assetPath);
                    cache.put(assetPath, t);
                } catch (Exception e) {
                    // A failed load is not cached, so the next call for that path tries again.
                    return null;
                }
            }

            return cache.get(assetPath);
        }
    }
}
