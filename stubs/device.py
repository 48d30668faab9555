# Stand-in for the device (not the device itself): one update session per connection.
# Arguments: port firmware image version
import socket, struct, sys

port, firmware, image, version = sys.argv[1:]

def frame(tag, code, subtype=0, payload=b''):
	return struct.pack('>biiqii', tag, code, subtype, 0, 0, len(payload)) + payload

def chunk(kind, name):
	body = open(name, 'rb').read()
	return struct.pack('>HH', kind, len(body)) + body

def receive(f):
	tag, code, subtype, id, n = struct.unpack('>biiqi', f.read(21))
	f.read(n)
	print('received', tag, code, subtype, id, f.read(struct.unpack('>i', f.read(4))[0]).hex(), flush=True)

server = socket.create_server(('127.0.0.1', int(port)))
print('listening', flush=True)
while True:
	c = server.accept()[0]
	f = c.makefile('rb')
	c.sendall(frame(1, 1))
	receive(f)
	receive(f)
	c.sendall(frame(0, 23, 13, chunk(1, firmware) + chunk(2, image)))
	receive(f)
	c.sendall(frame(0, 23, 5, struct.pack('>H8xH34xI', 1, 11520, int(version))) + frame(2, 3))
	c.close()
