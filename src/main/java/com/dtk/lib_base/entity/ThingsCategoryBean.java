/*
 * Models a two-level category tree in which each parent category holds an ordered list of child
 * entries. Only the child type is Parcelable, so a list of children can be put into an Intent or
 * Bundle while the parents and the outer bean cannot. The outer bean and the parents have getters
 * only and no setters or constructors, so their fields stay null unless filled from outside this
 * code.
 */
package com.dtk.lib_base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The things page's parent categories with their children (the tabs). */
public class ThingsCategoryBean {

    private List<CategoriesBean> categories;

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public static class CategoriesBean {

        private String id;
        private String name;
        private ArrayList<ChildBean> child;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the concrete ArrayList, the type Bundle.putParcelableArrayList takes, so the
         * children can be passed on without copying into a new list.
         */
        public ArrayList<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean implements Parcelable {

            private String id;
            private String name;

            /**
             * Reads id, then name, in the same order writeToParcel writes them; changing one order
             * without the other would swap the two fields.
             */
            protected ChildBean(Parcel in) {
                id = in.readString();
                name = in.readString();
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
            }

            @Override
            public int describeContents() {
                // The parcel holds no file descriptors, so no content flags are reported.
                return 0;
            }

            /**
             * Parcelable needs this static CREATOR to rebuild a ChildBean from a parcel and to
             * size arrays when a typed list is read back.
             */
            public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
                @Override
                public ChildBean createFromParcel(Parcel in) {
                    return new ChildBean(in);
                }

                @Override
                public ChildBean[] newArray(int size) {
                    return new ChildBean[size];
                }
            };
        }
    }
}
