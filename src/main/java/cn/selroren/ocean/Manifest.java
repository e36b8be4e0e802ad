/*
 * Holds one custom permission name as a string constant, nested under permission.
 */
package cn.selroren.ocean;

public final class Manifest {
    public static final class permission {
        public static final String ocean = "getui.permission.GetuiService.cn.selroren.ocean";
    }
}
