// Stand-in for org.bukkit.attribute.AttributeModifier: an amount added to an attribute while the
// item is in a slot.
package org.bukkit.attribute;

import java.util.Objects;
import java.util.UUID;

import org.bukkit.inventory.EquipmentSlot;

public class AttributeModifier {

    private final UUID uuid;
    private final String name;
    private final double amount;
    private final Operation operation;
    private final EquipmentSlot slot;

    /**
     * Takes nulls without a check, unlike Bukkit, whose constructor rejects a null UUID, name or
     * operation.
     */
    public AttributeModifier(UUID uuid, String name, double amount, Operation operation, EquipmentSlot slot) {
        this.uuid = uuid;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
        this.slot = slot;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public double getAmount() {
        return amount;
    }

    public Operation getOperation() {
        return operation;
    }

    /**
     * The slot it applies in, or null for any slot.
     */
    public EquipmentSlot getSlot() {
        return slot;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AttributeModifier)) {
            return false;
        }
        AttributeModifier other = (AttributeModifier) o;
        return uuid.equals(other.uuid) && Objects.equals(name, other.name) && amount == other.amount
                && operation == other.operation && slot == other.slot;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, name, amount, operation, slot);
    }

    @Override
    public String toString() {
        return "AttributeModifier{uuid=" + uuid + ", name=" + name + ", operation=" + operation + ", amount=" + amount
                + ", slot=" + slot + "}";
    }

    /**
     * Has only two operations, unlike Bukkit's, which also has MULTIPLY_SCALAR_1.
     */
    public enum Operation {
        ADD_NUMBER,
        ADD_SCALAR
    }
}
