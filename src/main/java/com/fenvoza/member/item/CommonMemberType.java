/*
 * Defines the common member type, which is the fallback that MemberAddAPImethod assigns when a
 * requested type is not registered.
 */
package com.fenvoza.member.item;

import com.fenvoza.member.IMemberType;

public class CommonMemberType implements IMemberType {
    public static final String ID = "common";

    public CommonMemberType() {
    }

    public String getExtendItemID() {
        return "common";
    }

    public String getExtendItemName() {
        return "@{Member.Type.Common}";
    }
}
