/*
 * Video kinds; CommonUtils maps SPECTRUM to its own database branch.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util;

public enum VideoType {

    SPECTRUM, LYRICAL, PARTICLE_NEW
}
