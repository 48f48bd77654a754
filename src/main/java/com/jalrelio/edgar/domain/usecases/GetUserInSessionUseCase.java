/*
 * Emits the user of the current session as a domain user by mapping the entity the user repository
 * returns. It takes no parameters and does no invalidation. LoginUseCase runs it right after
 * saving the token to find the user's channel.
 */
package com.jalrelio.edgar.domain.usecases;

import com.jalrelio.edgar.data.UserRepository;
import com.jalrelio.edgar.data.entities.UserEntity;
import com.jalrelio.edgar.domain.model.User;
import com.jalrelio.edgar.platform.utils.Mapper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class GetUserInSessionUseCase extends UseCase<User> {

    private UserRepository userRepository;
    private Mapper<UserEntity, User> userMapper;

    public GetUserInSessionUseCase(UserRepository userRepository, Mapper<UserEntity, User> userMapper) {
        this.userRepository = userRepository;
        this.userMapper = userMapper;
    }

    @Override
    protected Observable<User> useCaseObservable() {
        return userRepository.getUser().map(new Function<UserEntity, User>() {
            @Override
            public User apply(UserEntity userEntity) throws Exception {
                return userMapper.from(userEntity);
            }
        });
    }
}
