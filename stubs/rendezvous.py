# Stand-in for the rendezvous server, which can't be had here: UDP on 127.0.0.1:44456.
import socket
s = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
s.bind(("127.0.0.1", 44456))
users = {}
while True:
	d, a = s.recvfrom(1024)
	w = d.decode().split()
	if w[0] == "R":
		users[w[1], w[2]] = a
	elif w[0] == "U":
		s.sendto(" ".join(n for n, v in users if v == w[1]).encode(), a)
	elif w[0] == "C":
		u = users.get((w[1], w[2]))
		s.sendto(("%s %d" % u if u else "").encode(), a)
