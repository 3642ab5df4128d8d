/*
 * Holds the verified person's first name, last name and user id in one shared instance, reached
 * through getInstance() or the instance field.
 */
package com.torletor.idverify.models;

/**
 * The person being verified, as far as the engine knows them.
 */
public class User {
    /**
     * Created when the class loads; every setter call changes this one object for every caller.
     */
    public static final User instance = new User();
    public String firstName, lastName, userid;

    public static User getInstance() {
        return instance;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
