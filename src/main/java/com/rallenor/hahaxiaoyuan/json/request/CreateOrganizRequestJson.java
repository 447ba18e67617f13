package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：创建组织
 */
public class CreateOrganizRequestJson extends BaseRequestJson {
    public String token;
    public String title; //	组织名称
    public String group_type;
    public String my_sectors; //在组织内部我的部门  表示：自定义部门组织架构
    public String my_role; //	在组织内部我的职务  表示：自定义职务
    /**
     * sectors and role are the defaults created with the organization, while my_sectors and
     * my_role place the creator.
     */
    public String sectors; //	开启组织后,默认会生成的部门
    public String role; //	开启组织后,默认会生成的职务
}
