/*
 * Maps the app's User onto the deals SDK's Customer, using the id, email, first name and last
 * name.
 */
package com.pritalia.helper;

import com.pritalia.datas.bean.User;
import com.prinedor.instantdeals.model.Customer;

public class InstantDealsHelper {

    public static Customer getCustomerFromUser(User user) {
        return new Customer(user.getId(), user.getEmail(), user.getFirstName(), user.getLastName());
    }
}
