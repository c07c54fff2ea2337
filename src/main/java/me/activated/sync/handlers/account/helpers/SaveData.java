/*
 * Marks fields to store; runtime retention lets DataSaver find it through reflection when saving
 * and applying.
 */
package me.activated.sync.handlers.account.helpers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SaveData {
}
