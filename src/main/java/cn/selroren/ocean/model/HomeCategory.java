/*
 * Holds one category record that can move between Android components either as a Parcel or through
 * Java serialization. writeToParcel and the CREATOR's createFromParcel must handle fields in the
 * same order: id, name, icon, isbanner, servicefee, sort, isChildren. The selection flag is left
 * out of the parcel, so a copy read back from a Parcel always has it false.
 */
package cn.selroren.ocean.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HomeCategory implements Parcelable , Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String icon;

    private Integer isbanner;

    private double servicefee;

    private Integer sort;

    private Integer isChildren;

    /**
     * Selection state; Java serialization keeps it because it is not transient, but writeToParcel
     * does not write it.
     */
    private boolean isSelected;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getIsbanner() {
        return isbanner;
    }

    public void setIsbanner(Integer isbanner) {
        this.isbanner = isbanner;
    }

    public double getServicefee() {
        return servicefee;
    }

    public void setServicefee(double servicefee) {
        this.servicefee = servicefee;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getIsChildren() {
        return isChildren;
    }

    public void setIsChildren(Integer isChildren) {
        this.isChildren = isChildren;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        // A null isbanner is written as 0, so after a round trip a null and a real 0 can no longer
        // be told apart.
        dest.writeInt(isbanner == null ? 0 : isbanner);
        dest.writeDouble(servicefee);
        // sort and isChildren are written the same way, a null as 0.
        dest.writeInt(sort == null ? 0 : sort);
        dest.writeInt(isChildren == null ? 0 : isChildren);
    }

    public static final Parcelable.Creator<HomeCategory> CREATOR = new Parcelable.Creator<HomeCategory>() {

        @Override
        public HomeCategory createFromParcel(Parcel source) {
            // Reads must mirror writeToParcel's order exactly; each readInt is autoboxed into the
            // Integer setters, so the rebuilt object never holds null for isbanner, sort or
            // isChildren.
            HomeCategory category = new HomeCategory();
            category.setId(source.readString());
            category.setName(source.readString());
            category.setIcon(source.readString());
            category.setIsbanner(source.readInt());
            category.setServicefee(source.readDouble());
            category.setSort(source.readInt());
            category.setIsChildren(source.readInt());
            return category;
        }

        @Override
        public HomeCategory[] newArray(int size) {
            return new HomeCategory[size];
        }
    };

}
