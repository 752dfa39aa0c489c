/*
 * Breaks a TextView's text into lines no wider than a given width and pads each full line with
 * extra spaces so its measured width nears that width. justify splits the text with paraBreak,
 * lineBreak fills lines word by word and hands each full line to justifyLine, and the lines are
 * joined back and set on the view.
 */
package com.soldatra.dalvodor.util;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

public class TextJustification {

	/**
	 * maxLineWidth is used as the maximum line width, in the same pixel units that paint.measureText
	 * returns.
	 */
	public static void justify(TextView textView, float maxLineWidth) {

		String result = "";
		String src = textView.getText().toString();
		TextPaint paint = textView.getPaint();

		// divide the src into paragraphs
		ArrayList<String> paragraphs = paraBreak(src, textView);
		for (int i = 0; i < paragraphs.size(); i++) {
			String s = paragraphs.get(i);
			s = s.trim();

			// break lines
			ArrayList<String> lines = lineBreak(s, paint, maxLineWidth);

			String paragraph = TextUtils.join(" ", lines);
			// Strips leading whitespace, and every paragraph, including the last, ends with a
			// newline.
			result = result + paragraph.replaceFirst("\\s*", "")
					.replaceFirst("\\s*", "") + "\n";
		}
		textView.setText(result);
	}

	public static ArrayList<String> paraBreak(String src, TextView textView) {
		ArrayList<String> paragraphs = new ArrayList<String>();

		// A run of newlines counts as one break, so blank lines vanish; a leading newline yields
		// an empty first paragraph.
		String[] eachParas = src.split("\\n+");
		for (String s : eachParas) {
			paragraphs.add(s);
		}

		return paragraphs;
	}

	private static ArrayList<String> lineBreak(String para, Paint paint,
			float maxLineWidth) {

		String[] words = para.split("\\s"); // words in paragraph
		ArrayList<String> lines = new ArrayList<String>();

		String line = "";
		for (String word : words) {
			if (paint.measureText(line + " " + word) <= maxLineWidth) {
				line += (line.length() == 0 ? "" : " ") + word;
			} else {
				// justify the line
				float spaceWidth = paint.measureText(" ");
				float lineWidth = paint.measureText(line);

				int totalSpace = (int) ((maxLineWidth - lineWidth) / spaceWidth);
				line = justifyLine(line, totalSpace);
				lines.add(line);
				// The overflowing word starts the next line; the last line is added after the loop
				// without padding.
				line = word;
			}
		}
		lines.add(line);
		return lines;

	}

	private static String justifyLine(String line, int totalSpace) {
		String s1 = "";
		String s = " ";
		String[] words = line.split("\\s");

		// a single word has no gaps to spread the spaces over
		while (words.length > 1 && totalSpace >= (words.length - 1)) {
			s += " ";
			totalSpace -= (words.length - 1);
		}

		int i = 0;
		for (String st : words) {
			// Leftover spaces go one each to the first words; above, the first word gets four
			// spaces and the others, the last included, get three.
			if (i < totalSpace) {
				s1 += st + " " + s;
			} else {
				s1 += st + s;
			}
			i++;
		}
		return s1;
	}
}
