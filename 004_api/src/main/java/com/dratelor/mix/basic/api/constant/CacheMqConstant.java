/*
 * Message queue names, one block per entity: an exchange, a binding pattern, a routing key to send
 * with, a queue, and the event type strings carried in messages. Taken as AMQP topic patterns, "#"
 * matches zero or more dot-separated words, so "saas.area.manage.#" catches the send key
 * "saas.area.manage.basic".
 */
package com.dratelor.mix.basic.api.constant;

public interface CacheMqConstant {

    String CACHE_AREA_EXCHANGE = "saas.area.manage.exchange";
    String CACHE_AREA_KEY = "saas.area.manage.#";
    String CACHE_AREA_KEY_SEND = "saas.area.manage.basic";
    String CACHE_AREA_QUEUE = "saas.area.manage.basic.queue";
    String MODIFY_AREA = "modify_area";
    String ADD_AREA = "add_area";
    String MOVE_AREA = "move_area";
    String DELETE_AREA = "delete_area";

    String CACHE_ROLE_EXCHANGE = "saas.role.manage.exchange";
    String CACHE_ROLE_KEY = "saas.role.manage.#";
    String CACHE_ROLE_KEY_SEND = "saas.role.manage.basic";
    String CACHE_ROLE_QUEUE = "saas.role.manage.upms.queue";
    String MODIFY_ROLE = "modify_role";
    String DELETE_ROLE = "delete_role";

    String CACHE_USER_EXCHANGE = "saas.user.manage.exchange";
    String CACHE_USER_KEY = "saas.user.manage.#";
    String CACHE_USER_KEY_SEND = "saas.user.manage.basic";
    String CACHE_USER_QUEUE = "saas.user.manage.middle.queue";
    String ADD_USER = "add_user";
    String MODIFY_USER = "modify_user";
    String MOVE_USER = "move_user";
    String DELETE_USER = "delete_user";
    String USER_LOGOUT = "user_logout";
    String FORBIDDE_USER = "forbidde_user";
    String FROZEN_USER = "frozen_user";

    String CACHE_ORG_EXCHANGE = "saas.org.manage.exchange";
    /**
     * The org block names the same roles differently: routing key for sending, binding key for the
     * wildcard pattern.
     */
    String CACHE_ORG_ROUTING_KEY = "saas.org.manage.basic";
    String CACHE_ORG_BINDING_KEY = "saas.org.manage.#";
    String CACHE_ORG_QUEUE = "saas.org.manage.basic.queue";
    String ADD_ORG = "add_org";
    String MODIFY_ORG = "modify_org";
    String MOVE_ORG = "move_org";
    String DELETE_ORG = "delete_org";
    String USER_LOGIN = "user_login";
    /**
     * Comma-joined list of the four user change event names add, modify, move and delete, leaving
     * out the login, logout, forbid and freeze events.
     */
    String CHANGE_USER = "add_user,modify_user,move_user,delete_user";

    String CACHE_DEVICE_EXCHANGE = "saas.device.manage.exchange";
    String CACHE_DEVICE_KEY = "saas.device.manage.#";
    String CACHE_DEVICE_KEY_SEND = "saas.device.manage.basic";
    String CACHE_DEVICE_QUEUE = "saas.device.manage.basic.queue";
    String MODIFY_DEVICE = "modify_device";
    String ADD_DEVICE = "add_device";
    String MOVE_DEVICE = "move_device";
    String DELETE_DEVICE = "delete_device";

    /**
     * Channel events have only an exchange and a send key here, with no queue or binding pattern
     * defined.
     */
    String CACHE_CHANNEL_EXCHANGE = "saas.channel.manage.exchange";
    String CACHE_CHANNEL_KEY_SEND = "saas.channel.manage.event";

    String CACHE_PERSON_EXCHANGE = "saas.person.manage.exchange";
    String CACHE_PERSON_KEY = "saas.person.manage.#";
    String CACHE_PERSON_KEY_SEND = "saas.person.manage.basic";
    /**
     * This queue name drops the "manage" segment that the other queue names carry.
     */
    String CACHE_PERSON_QUEUE = "saas.person.basic.queue";
    String ADD_PERSON = "add_person";
    String MODIFY_PERSON = "modify_person";
    String MOVE_PERSON = "move_person";
    String DELETE_PERSON = "delete_person";

}
