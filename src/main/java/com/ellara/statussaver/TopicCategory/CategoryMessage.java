package com.ellara.statussaver.TopicCategory;

/**
 * Holds one message row as parsed from the server by CategoryMessageActivity.addMessages: its id,
 * type, text, url and category number. The id is stored as a long, though the parser reads it with
 * getInt.
 */
public class CategoryMessage {
   private long id;
   private int type;
   private String message;
   private String url;
   private int category;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setId(long id) {
       this.id = id;
   }

   public void setMessage(String message) {
       this.message = message;
   }

   public String getMessage() {
       return message;
   }

   public void setType(int type) {
       this.type = type;
   }

   public void setUrl(String url) {
       this.url = url;
   }

   public long getId() {
       return id;
   }

   public int getType() {
       return type;
   }

   public String getUrl() {
       return url;
   }
}
