/*
 * Tests whether a collection is null or has no elements.
 */
package cn.selroren.common.utils;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isNullOrEmpty(Collection col) {
        return col == null || col.isEmpty();
    }
}
