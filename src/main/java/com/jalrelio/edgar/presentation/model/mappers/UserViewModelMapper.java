/*
 * Turns a domain user into a UserViewModel, passing id, name, last name and role in constructor
 * order.
 */
package com.jalrelio.edgar.presentation.model.mappers;

import com.jalrelio.edgar.domain.model.User;
import com.jalrelio.edgar.platform.utils.AbstractMapper;
import com.jalrelio.edgar.presentation.model.UserViewModel;

public class UserViewModelMapper extends AbstractMapper<User, UserViewModel> {

    @Override
    public UserViewModel from(User user) {
        return new UserViewModel(user.getId(), user.getName(), user.getLastName(), user.getRole());
    }

}
