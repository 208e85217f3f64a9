/*
 * Holds one bank question as plain strings, with the options and the true answer stored as option
 * text rather than letters. Only the chosen answer can change after construction.
 */
package com.models;

import java.io.Serializable;

/**
 * One question of the bank, read from items.xml. The true answer is the text of one of the four
 * options; the chosen answer is set when an exam is graded, and stays null where none was chosen.
 */
public class Question implements Serializable {

	private String id;
	private String chapter;// 所属章节，对应Types的id
	private String questionContext;
	private String aAnwser;
	private String bAnwser;
	private String cAnwser;
	private String dAnwser;
	/**
	 * Screens grade by comparing text, so the four options must differ from one another and one of
	 * them must equal this.
	 */
	private String trueAnwser;
	private String img;// 图片文件名，没有图片时为"null"
	/**
	 * ExamTest shows a right choice stored here with a "(√)" prefix.
	 */
	private String choseAnwser;

	/**
	 * The parameter order, with img before questionContext, differs from the field order, and
	 * ReadHandler passes arguments in this order.
	 */
	public Question(String id, String chapter, String img, String questionContext,
			String aAnwser, String bAnwser, String cAnwser, String dAnwser, String trueAnwser) {
		this.id = id;
		this.chapter = chapter;
		this.img = img;
		this.questionContext = questionContext;
		this.aAnwser = aAnwser;
		this.bAnwser = bAnwser;
		this.cAnwser = cAnwser;
		this.dAnwser = dAnwser;
		this.trueAnwser = trueAnwser;
	}

	public String getId() {
		return id;
	}

	public String getChapter() {
		return chapter;
	}

	public String getQuestionContext() {
		return questionContext;
	}

	public String getaAnwser() {
		return aAnwser;
	}

	public String getbAnwser() {
		return bAnwser;
	}

	public String getcAnwser() {
		return cAnwser;
	}

	public String getdAnwser() {
		return dAnwser;
	}

	public String getTrueAnwser() {
		return trueAnwser;
	}

	public String getImg() {
		return img;
	}

	public String getChoseAnwser() {
		return choseAnwser;
	}

	public void setChoseAnwser(String choseAnwser) {
		this.choseAnwser = choseAnwser;
	}
}
