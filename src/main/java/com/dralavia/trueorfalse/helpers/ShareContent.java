/*
 * Produces ShareLinkContent objects for the Facebook share widget, each holding a fixed preview
 * image, a store page link, a quote and a hashtag. Every call starts from a new builder, so each
 * returned object is separate, and the class itself holds no fields.
 */
package com.dralavia.trueorfalse.helpers;

import android.net.Uri;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;

/**
 * Builds Facebook link content for three kinds of share. All three methods make the same builder
 * calls with the same links and hashtag, and differ only in the text passed to setQuote.
 */
public class ShareContent extends com.dralavia.trueorfalse.helpers.ShareBase{

	public ShareContent(){
		super();
	}
	
	
	public ShareLinkContent buildSurvivalScoreShare(int score){
		String content = "I got " + score + " points in Survival mode! Can you beat me? ";
		
		ShareLinkContent.Builder builder;
		ShareHashtag.Builder hashtagBuilder;

		builder = new ShareLinkContent.Builder();
		builder.setImageUrl(Uri.parse("https://lh3.googleusercontent.com/WyXg78rNDByICQdvE_LOTEDfKd6bJ3mKoxnxnK6kzkMk9K4X5yofWsvmny2kORWVSw=w300-rw"));
		builder.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.trueorfalse"));
		builder.setQuote(content);

		hashtagBuilder = new ShareHashtag.Builder();
		hashtagBuilder.setHashtag("#TrueOrFalseSampleCo");
		builder.setShareHashtag(hashtagBuilder.build());

		return builder.build();
	}
	
	
	/**
	 * The quote is the prefix, a line break, a space and then the fact; a null fact becomes the
	 * text null through Java string concatenation.
	 */
	public ShareLinkContent buildFactShare(String fact){
		ShareLinkContent.Builder builder;
		ShareHashtag.Builder hashtagBuilder;

		builder = new ShareLinkContent.Builder();
		builder.setImageUrl(Uri.parse("https://lh3.googleusercontent.com/WyXg78rNDByICQdvE_LOTEDfKd6bJ3mKoxnxnK6kzkMk9K4X5yofWsvmny2kORWVSw=w300-rw"));
		builder.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.trueorfalse"));
		builder.setQuote("Did you know ?\n " + fact);

		hashtagBuilder = new ShareHashtag.Builder();
		hashtagBuilder.setHashtag("#TrueOrFalseSampleCo");
		builder.setShareHashtag(hashtagBuilder.build());

		return builder.build();
	}

	
	/**
	 * The message follows "Challenge completed! " directly, with no separator added, so its text
	 * starts right after that space.
	 */
	public ShareLinkContent buildChallengeShare(String message){
		ShareLinkContent.Builder builder;
		ShareHashtag.Builder hashtagBuilder;

		builder = new ShareLinkContent.Builder();
		builder.setImageUrl(Uri.parse("https://lh3.googleusercontent.com/WyXg78rNDByICQdvE_LOTEDfKd6bJ3mKoxnxnK6kzkMk9K4X5yofWsvmny2kORWVSw=w300-rw"));
		builder.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.trueorfalse"));
		builder.setQuote("Challenge completed! " + message);

		hashtagBuilder = new ShareHashtag.Builder();
		hashtagBuilder.setHashtag("#TrueOrFalseSampleCo");
		builder.setShareHashtag(hashtagBuilder.build());

		return builder.build();
	}	

}
