JDK = $(dir $(realpath $(shell which javac)))..
all:
	javac -d build $$(find src -name '*.java')
	gcc -shared -fPIC -I$(JDK)/include -I$(JDK)/include/linux -o build/libtalrivo.so src/main/c/talrivo.c -lpthread
test: all
	sh test/chat.sh
.PHONY: test
