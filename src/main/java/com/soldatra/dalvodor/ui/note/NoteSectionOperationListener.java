/*
 * Callbacks through which the section adapter and content item layouts hand section and entry
 * actions to the host screen.
 */
package com.soldatra.dalvodor.ui.note;

import com.soldatra.dalvodor.model.note.NoteDetailResponse;

public interface NoteSectionOperationListener {

	void toggleSection(int index);

	void addSection();

	void addContent(NoteDetailResponse.Section section);

	void editContent(NoteDetailResponse.Section.Child child);

	void deleteContent(NoteDetailResponse.Section.Child child);
}
