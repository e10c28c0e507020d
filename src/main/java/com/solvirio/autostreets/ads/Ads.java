/*
 * Serializable advert entry: name, image URL and click-through URL.
 */
package com.solvirio.autostreets.ads;

import java.io.Serializable;

public class Ads implements Serializable {
    public String mName;
    public String mPhotoUrl;
    public String mClickUrl;
}
