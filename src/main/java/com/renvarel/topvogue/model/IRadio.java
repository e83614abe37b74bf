package com.renvarel.topvogue.model;

/*
 * Class: IRadio
 * @description 单选按钮(RadioButton)接口
 */
public interface IRadio {
	/**
	 * Value behind the option; getText gives its label.
	 */
	public Object getValue();

	public String getText();
}
