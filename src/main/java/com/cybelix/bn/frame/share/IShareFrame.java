/*
 * Share provider contract: sharing a titled link or a set of images.
 */
package com.cybelix.bn.frame.share;

public interface IShareFrame {
	public void shareLink(String title, String description, String contentUri);
	public void shareImg(String[] imageUri);

}
