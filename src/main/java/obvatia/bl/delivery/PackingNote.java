/*
 * Holds a delivery note's number and its lines; ScanProcesses searches these lines by ID when it
 * books a scan.
 */
package obvatia.bl.delivery;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;

/**
 * A PACKINGNOTE row (a delivery note) with its lines when loaded.
 */
public class PackingNote extends PersistentObject {

	private long noteNumber;
	/**
	 * Starts as an empty list, so a note that was never loaded iterates to nothing instead of
	 * failing on null; the setter replaces the list itself.
	 */
	private List<PackingNoteLine> allPackingNoteLines = new ArrayList<>();

	public PackingNote() {
	}

	public PackingNote(long id) {
		super(id);
	}

	public long getNoteNumber() {
		return noteNumber;
	}

	public void setNoteNumber(long noteNumber) {
		this.noteNumber = noteNumber;
	}

	public List<PackingNoteLine> getAllPackingNoteLines() {
		return allPackingNoteLines;
	}

	public void setAllPackingNoteLines(List<PackingNoteLine> allPackingNoteLines) {
		this.allPackingNoteLines = allPackingNoteLines;
	}
}
