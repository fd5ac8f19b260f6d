package app.reward;

public class ReceiverInfo {

    @f.f.c.u.c_2("receive")
    public String receiverName;
    @f.f.c.u.c_2("phone")
    public String phone;
    @f.f.c.u.c_2("qq")
    public String qq;
    @f.f.c.u.c_2("awards")
    public String awards;
    @f.f.c.u.c_2("address")
    public String address;
}
