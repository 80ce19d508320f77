/*
 * Models a three-level menu tree decoded by Gson. The root list of Main entries each hold a title
 * and a list of Sub entries; each Sub holds a title and a list of Pages; each Pages entry pairs a
 * title with a page string. Every level matches its JSON keys through @SerializedName and has
 * plain getters and setters with no checks. Each level overrides toString, so printing the root
 * prints the whole tree.
 */
package com.dallatia.network.dallatia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class DevicePageResponseBean {
    @SerializedName("main")
    private List<Main> main;

    public List<Main> getMain() {
        return main;
    }

    public void setMain(List<Main> main) {
        this.main = main;
    }

    @Override
    public String toString() {
        // Wrapping main in a one-element array adds an extra pair of brackets. A main holding one
        // Main titled A with an empty sub list prints main=[[Main{title='A', sub=[]}]], and a null
        // main prints main=[null].
        return "DevicePageResponseBean{" +
                "main=" + Arrays.toString(new List[]{main}) +
                '}';
    }

    public static class Main {
        @SerializedName("sub")
        private List<Sub> sub;

        @SerializedName("title")
        private String title;

        public void setSub(List<Sub> sub) {
            this.sub = sub;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Sub> getSub() {
            return sub;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return "Main{" +
                    "title='" + title + '\'' +
                    ", sub=" + sub +
                    '}';
        }
    }

    /**
     * Fields sit after the methods here; Gson maps them by key regardless of where they appear in
     * the class.
     */
    public static class Sub {
        public void setPages(List<Pages> pages) {
            this.pages = pages;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Pages> getPages() {
            return pages;
        }

        public String getTitle() {
            return title;
        }

        @SerializedName("pages")
        private List<Pages> pages;

        @SerializedName("title")
        private String title;

        @Override
        public String toString() {
            return "Sub{" +
                    "title='" + title + '\'' +
                    ", pages=" + pages +
                    '}';
        }
    }

    public static class Pages {
        @SerializedName("page")
        private String page;

        @SerializedName("title")
        private String title;

        public void setPage(String page) {
            this.page = page;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPage() {
            return page;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return "Pages{" +
                    "title='" + title + '\'' +
                    ", page='" + page + '\'' +
                    '}';
        }
    }

}
