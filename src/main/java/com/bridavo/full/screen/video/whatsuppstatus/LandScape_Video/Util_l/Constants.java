/*
 * Type codes that tell the grid video set apart from the list video set in storage and in syncing.
 */
package com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Util_l;

/** The two kinds of stored videos: shown two to a row, or one to a row. */
public class Constants {
    public static final int GRID_VIDEO_TYPE = 1;
    public static final int LIST_VIDEO_TYPE = 2;
}
