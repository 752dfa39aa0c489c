/*
 * Serializable record of one image's id, both paths and whether it is selected.
 */
package com.soldatra.dalvodor.ui.album;

import java.io.Serializable;

public class ImageItem implements Serializable{
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
