/*
 * Holds three greeting strings that start as the English, Spanish and French constants. Every
 * getter and setter prints its own name to standard output before acting, so the order of property
 * reads and writes can be traced. clear() sets all three to null and fill() restores the
 * constants, each returning a fixed string.
 */
package com.icesoft.test;

public class TestBean {
    public static final String HELLO_ENGLISH = "Hello";
    public static final String HELLO_SPANISH = "Hola";
    public static final String HELLO_FRENCH = "Bonjour";

    /**
     * These starting values are the same ones fill() writes back.
     */
    private String messageOne = HELLO_ENGLISH;
    private String messageTwo = HELLO_SPANISH;
    private String messageThree = HELLO_FRENCH;

    public String getMessageOne() {
        System.out.println("TestBean.getMessageOne");
        return messageOne;
    }

    public void setMessageOne(String messageOne) {
        System.out.println("TestBean.setMessageOne");
        this.messageOne = messageOne;
    }

    public String getMessageTwo() {
        System.out.println("TestBean.getMessageTwo");
        return messageTwo;
    }

    public void setMessageTwo(String messageTwo) {
        System.out.println("TestBean.setMessageTwo");
        this.messageTwo = messageTwo;
    }

    public String getMessageThree() {
        System.out.println("TestBean.getMessageThree");
        return messageThree;
    }

    public void setMessageThree(String messageThree) {
        System.out.println("TestBean.setMessageThree");
        this.messageThree = messageThree;
    }

    /**
     * After this, each getter returns null until fill() or a setter assigns a value; always
     * returns "cleared".
     */
    public String clear() {
        System.out.println("TestBean.clear");
        messageOne = null;
        messageTwo = null;
        messageThree = null;

        return "cleared";
    }

    /**
     * Resets every field to its initial constant regardless of current contents and always returns
     * "filled".
     */
    public String fill() {
        System.out.println("TestBean.fill");
        messageOne = HELLO_ENGLISH;
        messageTwo = HELLO_SPANISH;
        messageThree = HELLO_FRENCH;

        return "filled";
    }
}
