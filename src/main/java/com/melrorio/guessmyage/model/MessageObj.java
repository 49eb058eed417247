/*
 * Holds one message as seven String fields and lets it travel between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor, which
 * CREATOR calls when unparcelling, reads them back in that same order. Parcel strings carry no
 * field names, so the two sequences must stay aligned field for field. Viewed state and creation
 * date are stored as plain strings with no parsing or checking.
 */
package com.melrorio.guessmyage.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model of a message object
 */
public class MessageObj implements Parcelable {

	private String messageSender;
	private String messageSenderUid;
	private String messageText;
	private String messageTitle;
	
	/**
	 * Kept as a String rather than a boolean; no accepted values are enforced here.
	 */
	private String hasBeenViewed;
	
	private String messageRecepiantUid;
	private String dateCreated;

	/**
	 * Android looks up this static CREATOR field to rebuild single instances and arrays from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<MessageObj> CREATOR = new Parcelable.Creator<MessageObj>() {

		public MessageObj createFromParcel(Parcel in) {
			return new MessageObj(in);
		}

		public MessageObj[] newArray(int size) {
			return new MessageObj[size];
		}
	};

	/**
	 * Leaves every field null until setters fill them in.
	 */
	public MessageObj() {
	}

	/**
	 * Reads must follow writeToParcel's order exactly; swapping two reads silently moves values
	 * into the wrong fields, for example sender into senderUid.
	 */
	public MessageObj(Parcel p) {
		messageSender = p.readString();
		messageSenderUid = p.readString();
		messageText = p.readString();
		messageTitle = p.readString();
		hasBeenViewed = p.readString();
		messageRecepiantUid = p.readString();
		dateCreated = p.readString();
	}

	public MessageObj(String messageSender, String messageSenderUid,
			String messageText, String messageTitle, String hasBeenViewed, String messageRecepiantUid,
			String dateCreated) {
		super();
		this.messageSender = messageSender;
		this.messageSenderUid = messageSenderUid;
		this.messageText = messageText;
		this.messageTitle = messageTitle;
		this.hasBeenViewed = hasBeenViewed;
		this.messageRecepiantUid = messageRecepiantUid;
		this.dateCreated = dateCreated;
	}

	/**
	 * Returns 0 because no file descriptors are written to the parcel.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is unused; a null field is written as a null string and reads back as null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(messageSender);
		dest.writeString(messageSenderUid);
		dest.writeString(messageText);
		dest.writeString(messageTitle);
		dest.writeString(hasBeenViewed);
		dest.writeString(messageRecepiantUid);
		dest.writeString(dateCreated);
	}

	public String getMessageSender() {
		return messageSender;
	}

	public void setMessageSender(String messageSender) {
		this.messageSender = messageSender;
	}

	public String getMessageSenderUid() {
		return messageSenderUid;
	}

	public void setMessageSenderUid(String messageSenderUid) {
		this.messageSenderUid = messageSenderUid;
	}

	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getHasBeenViewed() {
		return hasBeenViewed;
	}

	public void setHasBeenViewed(String hasBeenViewed) {
		this.hasBeenViewed = hasBeenViewed;
	}

	public String getMessageRecepiantUid() {
		return messageRecepiantUid;
	}

	public void setMessageRecepiantUid(String messageRecepiantUid) {
		this.messageRecepiantUid = messageRecepiantUid;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	/**
	 * Lists all seven fields, printing any unset field as "null".
	 */
	@Override
	public String toString() {
		return "Message [messageSender=" + messageSender
				+ ", messageSenderUid=" + messageSenderUid + ", messageText="
				+ messageText + ", messageTitle=" + messageTitle
				+ ", hasBeenViewed=" + hasBeenViewed + ", messageRecepiantUid="
				+ messageRecepiantUid + ", dateCreated=" + dateCreated + "]";
	}

	

}
