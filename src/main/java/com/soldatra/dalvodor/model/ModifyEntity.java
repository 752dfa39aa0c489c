/*
 * Serializable holder for a title, a second title, editable text, button text, hint text and a
 * boolean flag, each reached through a getter and setter pair. serialVersionUID is pinned to 1L,
 * so serialized instances stay readable as long as the field set stays compatible.
 */
package com.soldatra.dalvodor.model;

import java.io.Serializable;

public class ModifyEntity implements Serializable{
    private static final long serialVersionUID = 1L;
	private String titleName;
	private String modifyTxt;
	private boolean isModity;
	private String secondTitle;
	private String btnTxt;
	private String hintTxt;//提示文字
	public String getHintTxt() {
		return hintTxt;
	}
	public void setHintTxt(String hintTxt) {
		this.hintTxt = hintTxt;
	}
	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	public String getModifyTxt() {
		return modifyTxt;
	}
	public void setModifyTxt(String modifyTxt) {
		this.modifyTxt = modifyTxt;
	}
	public boolean isModity() {
		return isModity;
	}
	public void setModity(boolean isModity) {
		this.isModity = isModity;
	}
	public String getSecondTitle() {
		return secondTitle;
	}
	public void setSecondTitle(String secondTitle) {
		this.secondTitle = secondTitle;
	}
	public String getBtnTxt() {
		return btnTxt;
	}
	public void setBtnTxt(String btnTxt) {
		this.btnTxt = btnTxt;
	}

}
