// Stand-in for the Instant Deals SDK (not served): the customer it is connected with.
package com.prinedor.instantdeals.model;

public class Customer {

    public final String id;
    public final String email;
    public final String firstName;
    public final String lastName;

    public Customer(String id, String email, String firstName, String lastName) {
        this.id = id;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
