/*
 * Converts a user entity into the domain User, copying only id, name, last name and role.
 */
package com.jalrelio.edgar.domain.model.mappers;

import com.jalrelio.edgar.data.entities.UserEntity;
import com.jalrelio.edgar.domain.model.User;
import com.jalrelio.edgar.platform.utils.AbstractMapper;

public class UserMapper extends AbstractMapper<UserEntity, User> {
    @Override
    public User from(UserEntity userEntity) {
        return new User(userEntity.getId(), userEntity.getName(), userEntity.getLastName(), userEntity.getRole());
    }
}
