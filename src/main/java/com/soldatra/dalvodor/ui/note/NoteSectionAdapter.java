/*
 * Feeds an ExpandableListView with note sections as groups and their sorted entries as children,
 * and routes taps on section heads and add buttons to a NoteSectionOperationListener. When the
 * owner flag passed to init is set, it adds up to two synthetic rows. One is an extra child at the
 * end of the last section for adding content. The other, while hasNext is set, is an extra
 * trailing group for adding a section. Both get the VT_LAST view type and their own layouts, and
 * the mutators change the section list in place before calling notifyDataSetChanged.
 */
package com.soldatra.dalvodor.ui.note;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.util.AbDialogUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.note.NoteDetailResponse.Section;
import com.soldatra.dalvodor.model.note.NoteDetailResponse.Section.Child;

import java.util.ArrayList;
import java.util.List;

/**
 * Note Section Adapter
 */
public class NoteSectionAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

	/**
	 * View-type ids returned by getGroupType and getChildType; they must stay within 0..1 because
	 * both type counts report 2.
	 */
	private static final int VT_ITEM = 0;
	private static final int VT_LAST = 1;

	private final Context mContext;
	/**
	 * Section list from addAll, held by reference rather than copied, so addContent, updateContent
	 * and deleteContent change the caller's list too.
	 */
	private List<Section> mDataList;
	/**
	 * Set from the editable flag in init; it gates the synthetic add rows and whether content
	 * items allow editing.
	 */
	private boolean isMy;
	private NoteSectionOperationListener operationListener;
	private boolean editMode;
	/**
	 * Whether another section may be added; set by addAll and by addSection from is_next, and it
	 * decides whether the trailing add-section group exists.
	 */
	private boolean hasNext;

	public NoteSectionAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Call before the list is shown: row counts and view types depend on isMy, and onClick does
	 * nothing while the listener is null.
	 */
	public void init(boolean editable, NoteSectionOperationListener listener) {
		this.isMy = editable;
		this.operationListener = listener;
	}

	/**
	 * Replaces the whole data set but does not call notifyDataSetChanged itself.
	 */
	public void addAll(List<Section> list, boolean isNext) {
		this.mDataList = list;
		if (mDataList == null) {
		}
		this.hasNext = isNext;
	}

	@Override
	public int getGroupCount() {
		// Example: two sections with isMy and hasNext set give 3 groups; index 2 is the
		// add-section row, and getGroup returns null for it.
		int count = mDataList == null ? 0 : mDataList.size();
		if (isMy && this.hasNext) {
			count += 1;
		}
		return count;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Only real sections have children; the trailing add-section group yields 0.
		int gCount = mDataList == null ? 0 : mDataList.size();
		if (groupPosition >= 0 && groupPosition < gCount) {
			List<Section.Child> childList = mDataList.get(groupPosition).getSortedChild();
			int count = childList == null ? 0 : childList.size();
			// Example: if the last section has 3 entries and isMy is set, the count is 4 and child
			// position 3 is the add-content row.
			if (isMy) {
				if (groupPosition + 1 == gCount) {
					count += 1;
				}
			}
			return count;
		}
		return 0;
	}

	@Override
	public Section getGroup(int groupPosition) {
		if (mDataList != null && groupPosition >= 0 && groupPosition < mDataList.size()) {
			return mDataList.get(groupPosition);
		}
		return null;
	}

	@Override
	public Section.Child getChild(int groupPosition, int childPosition) {
		// Reads the lists directly, so positions must point at a real entry; getChildView checks
		// the type first, so the add-content row is not fetched here.
		Section section = mDataList.get(groupPosition);
		List<Section.Child> childList = section.getSortedChild();
		return childList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Example: group 2, child 5 gives 2005; ids stay distinct only while a section holds fewer
		// than 1000 entries.
		return groupPosition * 1000 + childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// VT_LAST only for the extra child that getChildrenCount appends to the last section.
		return isMy && isLastChild(groupPosition, childPosition) ? VT_LAST : VT_ITEM;
	}

	@Override
	public int getChildTypeCount() {
		return 2;
	}

	@Override
	public int getGroupType(int groupPosition) {
		// VT_LAST only for the trailing group that getGroupCount adds while hasNext is set.
		return isMy && isLastGroup(groupPosition) && this.hasNext ? VT_LAST : VT_ITEM;
	}

	@Override
	public int getGroupTypeCount() {
		return 2;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		int vt = getGroupType(groupPosition);
		// A recycled view is assumed to match vt, since the adapter reports two group types.
		if (convertView == null) {
			if (vt == VT_ITEM) {
				convertView = View.inflate(mContext, R.layout.note_section_item, null);
			} else if (vt == VT_LAST) {
				convertView = View.inflate(mContext, R.layout.note_section_last_item, null);
			}
		}
		SectionHolder holder = (SectionHolder) convertView.getTag();
		if (holder == null) {
			holder = new SectionHolder();
			holder.vDivider = convertView.findViewById(R.id.note_section_divider);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_section_name);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_section_desc);
			holder.tvHead = (TextView) convertView.findViewById(R.id.tv_section_head);
		}
		// The head's tag carries the group position so onClick can tell which section was tapped.
		holder.tvHead.setTag(Integer.valueOf(groupPosition));
		holder.tvHead.setOnClickListener(this);
		// The add-section row has no Section behind it, so only real sections get text and the
		// open or closed icon.
		if (vt == VT_ITEM) {
			Section section = getGroup(groupPosition);
			holder.tvName.setText(section.title);
			holder.tvDesc.setText(section.description);
			holder.tvHead.setText(section.sign);
			if (isExpanded) {
				holder.tvHead.setBackgroundResource(R.drawable.note_icon_section_open);
			} else {
				holder.tvHead.setBackgroundResource(R.drawable.note_icon_section_close);
			}
		}
		// The first group shows no divider above it.
		holder.vDivider.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			final ViewGroup parent) {
		int vt = getChildType(groupPosition, childPosition);
		if (convertView == null) {
			if (vt == VT_ITEM) {
				convertView = View.inflate(mContext, R.layout.note_content_item, null);
			} else {
				convertView = View.inflate(mContext, R.layout.note_content_last_item, null);
			}
		}
		if (vt == VT_ITEM) {
			Section.Child child = getChild(groupPosition, childPosition);
			// An entry counts as first when it is the earliest entry in its section with the same
			// date hash; for dates A, A, B the entries at 0 and 2 are first.
			int[] pos = getSectionForPosition(groupPosition, childPosition);
			boolean isFisrst = childPosition == getPositionForSection(groupPosition, pos);
			NoteContentItemLayout noteContentItemLayout = (NoteContentItemLayout) convertView;
			noteContentItemLayout.setData(child, isFisrst);
			noteContentItemLayout.enableEdit(isMy);
			noteContentItemLayout.setOperationListener(this.operationListener);
		} else if (vt == VT_LAST) {
			// The add-content button carries its Section as tag for the iv_edit branch of onClick.
			View v = convertView.findViewById(R.id.iv_edit);
			v.setTag(getGroup(groupPosition));
			v.setOnClickListener(this);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, taps on heads and add buttons are ignored.
		if (this.operationListener != null) {
			if (v.getId() == R.id.tv_section_head) {
				Integer index = (Integer) v.getTag();
				int gt = getGroupType(index.intValue());
				// Tapping the add-section row asks for confirmation in a dialog before calling
				// addSection; any other head toggles its section.
				if (gt == VT_LAST) {
					AbDialogUtil.showAlertDialog(mContext, android.R.drawable.ic_dialog_alert,
							mContext.getString(R.string.note_book_delete_dia_title),
							mContext.getString(R.string.note_add_section_dialog_msg),
							new AbAlertDialogFragment.AbDialogOnClickListener() {
								@Override
								public void onPositiveClick() {
									operationListener.addSection();
								}

								@Override
								public void onNegativeClick() {
								}
							});
				} else {
					operationListener.toggleSection(index.intValue());
				}
			} else if (v.getId() == R.id.iv_edit) {
				Section section = (Section) v.getTag();
				operationListener.addContent(section);
			}
		}
	}

	/**
	 * Returns the index of the first entry in the section whose date hash equals pos[1], or -1
	 * when pos refers to another section or nothing matches; different dates with colliding hashes
	 * count as the same date.
	 */
	public int getPositionForSection(int section, int[] pos) {
		if (section == pos[0]) {
			List<Section.Child> childList = mDataList.get(section).getSortedChild();
			int count = childList == null ? 0 : childList.size();
			for (int i = 0; i < count; i++) {
				Section.Child child = getChild(section, i);
				if (child.date.hashCode() == pos[1]) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	/**
	 * Packs the group position and the entry's date hash into the pair that getPositionForSection
	 * compares.
	 */
	public int[] getSectionForPosition(int groupPosition, int childPosition) {
		Section.Child child = getChild(groupPosition, childPosition);
		if (child != null) {
			return new int[] { groupPosition, child.date.hashCode() };
		}
		return new int[] { groupPosition, -1 };
	}

	/**
	 * editMode is only stored and read back; this adapter does not use it when drawing.
	 */
	public void setEditMode(boolean editable) {
		this.editMode = editable;
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Counts the synthetic trailing group, so with hasNext set the last real section is not the
	 * last group.
	 */
	public boolean isLastGroup(int index) {
		int gcount = getGroupCount();
		return (gcount == index + 1);
	}

	/**
	 * Compares against the real section count and getChildrenCount, which includes the add-content
	 * row, so with isMy set only that row matches.
	 */
	public boolean isLastChild(int groupPosition, int childPosition) {
		int glen = mDataList == null ? 0 : mDataList.size();
		if (groupPosition + 1 == glen) {
			int clen = getChildrenCount(groupPosition);
			if (clen == childPosition + 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The last section is the one addContent appends to.
	 */
	public Section getCurrentSection() {
		if (mDataList != null && !mDataList.isEmpty()) {
			return mDataList.get(mDataList.size() - 1);
		}
		return null;
	}

	public void addSection(Section section) {
		if (section != null) {
			// is_next above 0 keeps the add-section row after the new section.
			this.hasNext = section.is_next > 0 ? true : false;
			if (mDataList == null) {
				mDataList = new ArrayList<Section>();
			}
			mDataList.add(section);
			notifyDataSetChanged();
			if (operationListener != null) {
				// After the list is notified, asks the listener to toggle the new last section.
				operationListener.toggleSection(mDataList.size() > 1 ? mDataList.size() - 1 : mDataList.size() - 1);
			}
		}
	}

	public void addContent(Section.Child child) {
		if (child != null) {
			Section section = getCurrentSection();
			if (section != null) {
				// Creates the child list on a section's first added entry.
				if (section.child == null) {
					section.child = new ArrayList<Section.Child>();
				}
				section.child.add(child);
				notifyDataSetChanged();
			}
		}
	}

	public void updateContent(Section.Child child) {
		if (child != null && mDataList != null && mDataList.size() > 0) {
			int ic = -1;
			int sc = -1;
			// Searches every section for an entry with the same id; the break ends only the inner
			// loop, so a match in a later section replaces an earlier one.
			for (int i = 0; i < mDataList.size(); i++) {
				Section section = mDataList.get(i);
				if (section.child != null) {
					for (int j = 0; j < section.child.size(); j++) {
						// child.id must be non-null, since equals is called on it.
						if (child.id.equals(section.child.get(j).id)) {
							ic = j;
							sc = i;
							break;
						}
					}
				}
			}
			// With no match the data is left untouched and no redraw happens.
			if (ic >= 0) {
				mDataList.get(sc).child.set(ic, child);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Removes the entry whose id equals the given id, found the same way as in updateContent;
	 * stored ids must be non-null.
	 */
	public void deleteContent(String id) {
		if (mDataList != null && mDataList.size() > 0) {
			int ic = -1;
			int sc = -1;
			for (int i = 0; i < mDataList.size(); i++) {
				Section section = mDataList.get(i);
				if (section.child != null) {
					for (int j = 0; j < section.child.size(); j++) {
						Child child = section.child.get(j);
						if (child.id.equals(id)) {
							ic = j;
							sc = i;
							break;
						}
					}
				}
			}
			if (ic >= 0) {
				mDataList.get(sc).child.remove(ic);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Views looked up from a section row layout.
	 */
	private static class SectionHolder {
		private View vDivider;
		private TextView tvHead;
		private TextView tvName;
		private TextView tvDesc;
	}

}
