python3 stubs/rendezvous.py & S=$!
trap 'kill $S' EXIT
J="java -Djava.library.path=build -cp build JavaMain"
sleep 1
python3 -c "import socket;socket.socket(2,2).sendto(b'R carol 8',('127.0.0.1',44456))"
(sleep 4; echo c; echo s; echo u; echo c carol; echo s carol x; echo c bob; echo s bob; echo 's bob hi  there'; sleep 4; echo q) | script -qec "$J alice 7" /dev/null >build/alice & A=$!
(sleep 6; echo c alice; echo s alice back; sleep 2; echo q) | script -qec "$J bob 7" /dev/null >build/bob
wait $A
f=0
c() { grep -q "$2" build/$1 || { echo "FAIL: $1: $2"; f=1; }; }
$J >build/none
c none Usage
c alice 'Users: \(alice bob\|bob alice\).$'
c alice 'no user carol'
c alice 'no connection to carol'
c alice 'bob: back'
c bob 'alice: hi  there'
[ $f = 0 ] && echo '1 passed, 0 failed' && exit
echo '0 passed, 1 failed'
exit 1
