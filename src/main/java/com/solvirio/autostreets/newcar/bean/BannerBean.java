/*
 * Carries a banner's picture URL and the URL opened on click.
 */
package com.solvirio.autostreets.newcar.bean;

import com.solvirio.autostreets.basetype.BaseBean;

public class BannerBean extends BaseBean{
     /*新车活动Banner*/

    public String picUrl;
    public String clickUrl;
}
