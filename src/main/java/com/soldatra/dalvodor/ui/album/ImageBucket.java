/*
 * Groups image items under one bucket name, together with a count that starts at 0.
 */
package com.soldatra.dalvodor.ui.album;

import java.util.List;

/**
 * 类说名:用于储存所有图像信息的结构
 */
public class ImageBucket {
	public int count;
	public String bucketName;
	public List<ImageItem> imageList;
	
	public ImageBucket(){
		count = 0;
	}
}
