/*
 * Holds the parsed result of the apps request as a list of Response entries. Gson fills fields by
 * name, so the JSON keys must match them exactly: response at the top, and App_Name,
 * App_Description, App_Image and Playstore_link in each entry. Both toString methods print every
 * field.
 */
package com.bridavo.full.screen.video.whatsuppstatus.extra;

import java.util.ArrayList;

public class MyApps {
    /**
     * Stays null when the JSON has no response key.
     */
    private ArrayList<Response> response;

    public ArrayList<Response> getResponse() {
        return response;
    }

    public void setResponse(ArrayList<Response> response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "ClassPojo [response = " + response + "]";
    }
    /**
     * One app entry; the image is a string that AppsAdapter hands to Glide to load.
     */
    public class Response {
        private String App_Description;

        private String App_Image;

        private String App_Name;

        private String Playstore_link;

        public String getApp_Description() {
            return App_Description;
        }

        public String getApp_Image() {
            return App_Image;
        }

        public String getApp_Name() {
            return App_Name;
        }

        public String getPlaystore_link() {
            return Playstore_link;
        }

        public void setApp_Description(String App_Description) {
            this.App_Description = App_Description;
        }

        public void setApp_Image(String App_Image) {
            this.App_Image = App_Image;
        }

        public void setApp_Name(String App_Name) {
            this.App_Name = App_Name;
        }

        public void setPlaystore_link(String Playstore_link) {
            this.Playstore_link = Playstore_link;
        }

        @Override
        public String toString() {
            return "ClassPojo [Playstore_link = " + Playstore_link + ", App_Description = " + App_Description + ", App_Image = " + App_Image + ", App_Name = " + App_Name + "]";
        }
    }
}
