/*
 * Exposes a packing note as its inherited ID, its note number and its lines as a list of line
 * resources.
 */
package obvatia.rest.entities;

import java.util.List;

import obvatia.bl.delivery.PackingNote;

/**
 * Resource form of PackingNote with its lines.
 */
public class PackingNoteResource extends PersistentResource<PackingNote> {

	private long noteNumber;
	/**
	 * Stored by reference; null until set, not an empty list.
	 */
	private List<PackingNoteLineResource> packingNoteLines;

	public long getNoteNumber() {
		return noteNumber;
	}

	public void setNoteNumber(long noteNumber) {
		this.noteNumber = noteNumber;
	}

	public List<PackingNoteLineResource> getPackingNoteLines() {
		return packingNoteLines;
	}

	public void setPackingNoteLines(List<PackingNoteLineResource> packingNoteLines) {
		this.packingNoteLines = packingNoteLines;
	}
}
