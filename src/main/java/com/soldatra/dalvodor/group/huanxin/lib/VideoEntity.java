/*
 * Plain data holder describing one video file; all fields are public.
 */
package com.soldatra.dalvodor.group.huanxin.lib;

/**
 * 视频数据
 */
public class VideoEntity {
	public String title;
	public int ID;
	public String filePath;
	public int duration;
	public int size;

	public VideoEntity() {
	};
}
