/*
 * Avatar change request: uid and token plus the image as a File, which serializes as its path
 * only.
 */
package com.soldatra.dalvodor.model.user;

import com.soldatra.dalvodor.model.BaseRequest;

import java.io.File;
import java.io.Serializable;

/**  更换头像页请求<br>
 */
public class PersonFaceRequest extends BaseRequest  implements Serializable {
	public String uid;
	public String token;
	public File file;
}
