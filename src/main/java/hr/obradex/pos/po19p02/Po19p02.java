/*
 * Swing window for maintaining per-terminal configuration rows in the tcheck table. Each terminal
 * is keyed by company and by a program name made of "terminal" plus the number typed in the first
 * field. The constructor takes seven panel parameters, loads settings through IniXml, opens a
 * connection and wires the buttons. These clone one terminal's rows into another, delete a
 * terminal's rows, add rows missing against the device model's template, or pass the terminal key
 * on to Mp19p02. Each database method fetches a connection into the shared static con and returns
 * a boolean, which the button handlers turn into a message in the red status label.
 */
package hr.obradex.pos.po19p02;

import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.sync.sync_button;
import hr.obradex.button.tools.tools_button;
import hr.obradex.mpvp.mp19p01.Mp19p02;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Po19p02 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Po19p02";
	public static String helpDirectory ="";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
 
	
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared connection; mje_slog, brisi_slog and sync_slog each reassign it from
	 * IniXml.getConnection() before building their statements.
	 */
	public static Connection con;
	
	//Parametri koji dolaze sa panela
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste =  "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	
	
	protected JLabel poruka ;
	public String werrmsg = "";
	
	/**
	 * Source terminal number; its trimmed text is appended to "terminal" to form the program key
	 * used by every handler and query, so 3 gives terminal3.
	 */
	public JFormattedTextField w_sifra;
	/**
	 * Target terminal for cloning; only the OK handler reads it, and a value of 0 is rejected
	 * there.
	 */
	public JFormattedTextField w_sifra2;
	public Po19p02 frame;
	
	/**
	 * Selects which Log_ buffer dodaj_log_tekst appends to; the default 99 falls into the status >
	 * 2 case and lands in Log_3.
	 */
	public  int status = 99;
	public String Log_0 = " ";
	public String Log_1 = " ";
	public String Log_2 = " ";
	public String Log_3 = " ";
	
	/**
	 * args must hold at least seven entries in the order company, level, warehouse, store, year,
	 * status, operator; fewer throws ArrayIndexOutOfBoundsException, which main catches and
	 * prints.
	 */
	public Po19p02(String[] args) throws ParseException {

		setTitle(Fun.Convert("Mijenjanje check-a"));
		setSize ( 600, 300 );
		Fun.center( this );
		frame = this;

		p_poduzece = args[0]; 	p_nivo =args[1];	p_skladiste = args[2];	p_trgovina = args[3];
		p_godina = args[4];	p_status =	args[5];	p_operater = args[6];


		try {
		// A failure to load settings is only printed; construction continues with whatever
		// IniXml.opcije and getConnection then return.
		IniXml.IniXml();	} catch (Exception ep) {	ep.printStackTrace();
		}

		// Each lookup returns its second argument when the key is absent.
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		con = IniXml.getConnection();
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		
		// The pattern has no grouping separator, so the text stays plain digits such as 12 that
		// Integer.parseInt in the handlers can read; text that is not an integer throws
		// NumberFormatException there.
		DecimalFormat f_terminal = new DecimalFormat("#####0");

		w_sifra = new JFormattedTextField(f_terminal);
		w_sifra .setValue(new Integer(1));
		JLabel l_sifra = new JLabel(Fun.Convert("Terminal broj "));
		w_sifra .setToolTipText(Fun.Convert("Broj terminala koji konfiguriramo"));
		w_sifra .setColumns(35);
		
		w_sifra2 = new JFormattedTextField(f_terminal);
		w_sifra2 .setValue(new Integer(0));
		JLabel l_sifra2 = new JLabel(Fun.Convert("Novi terminal "));
		w_sifra2 .setToolTipText(Fun.Convert("Broj novog terminala u koji ćemo kopirati konfiguraciju terminala"));
		w_sifra2 .setColumns(35);
		
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
	
		
		//buttone
		JPanel p = new JPanel();
		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic('O'); 
		
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic('H');
		
		JButton wcfg1 = new tools_button();
		wcfg1.setBorderPainted( false);
		wcfg1.setToolTipText("Konfiguracija terminala");
	
		JButton wbrisi = new brisi1_button();
		wbrisi.setBorderPainted( false);
		wbrisi.setToolTipText("Brisanje terminala");

		JButton wsinc = new sync_button();
		wsinc.setBorderPainted( false);
		wsinc.setToolTipText("Sinhronizacija terminala");

		
		wcfg1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				
				// Nineteen slots, of which only 0 to 8 are filled; the rest stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
		 
				try {
					// par[7] is the tcheck program key and par[8] a caption; for terminal 4 they
					// are terminal4 and Terminala 4.
					par[7] = new StringBuilder("terminal").append(w_sifra .getText().trim()).toString();
					par[8] = new StringBuilder("Terminala ").append(w_sifra .getText().trim()).toString();
			
					 // Non-numeric input throws here and is reported through Fun.Greska by the
					 // catch below rather than through poruka.
					 if ( Integer.parseInt (w_sifra .getText().trim()) > 0) 
					 {
						 Mp19p02.main(par);					
					 }
					 else
					 {
						 poruka.setText("Za početak unesi broj terminala !!!");	
					 }
					
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.Greska(frame);
				}

			}
		});
		
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		 
				// Clears any earlier message so a stale error does not remain after a successful
				// run.
				poruka.setText(" ");

				
				 if ( Integer.parseInt (w_sifra .getText().trim()) > 0) 
				 {
						 if ( Integer.parseInt (w_sifra2.getText().trim()) > 0) 
						 {
							 //prebacit iz sifre u sifru2
							 if (!mje_slog())
							 {
								 poruka.setText("Kloniranje terminala nije uspjelo");
								 return;
							 }
							 //posebni klik nad kofiguraciju terminala 
							 w_sifra.setValue (Integer.parseInt (w_sifra2.getText().trim()));
							 w_sifra2.setValue (new Integer(0) );
							 
							 // doClick calls the config listener directly on this thread, so
							 // Mp19p02 is started before this handler returns.
							 wcfg1.doClick();	
						 }
						 else
						 {
							 poruka.setText("Ne mogu klonirati u terminal 0");	
						 }
					
				 }
				 else
				 {
					 poruka.setText("Za početak unesi broj terminala !!!");	
				 }
			}
		});

		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		 
				poruka.setText(" ");

				
				 if ( Integer.parseInt (w_sifra .getText().trim()) > 0) 
				 {
					 if (brisi_slog())
					 {
						 poruka.setText("Terminal onrisan ");
					 }
					 else
					 {
						 poruka.setText("Brisanje terminala nije uspjelo");
					 }
				 }
				 else
				 {
					 poruka.setText("Za početak unesi broj terminala !!!");	
				 }
			}
		});

		wsinc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		 
				poruka.setText(" ");

				
				 if ( Integer.parseInt (w_sifra .getText().trim()) > 0) 
				 {
					 // sync_slog returns false, for example, when the device model or its
					 // template is not found.
					 if (sync_slog())
					 {
						 poruka.setText("Terminal sinhronizirab ");
					 }
					 else
					 {
						 poruka.setText("Sinhronizacija terminala nije uspjela");
					 }
				 }
				 else
				 {
					 poruka.setText("Za početak unesi broj terminala !!!");	
				 }
			}
		});
	         
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Builds helpDirectory/Po19p02.pdf and hands it to Fun.run; failures are only
				// printed.
				String[] ppp = { new StringBuilder(String.valueOf(helpDirectory)).append("/").append(w_prghelp).append(".pdf").toString() };
				
				try {
					Fun.run(ppp);
				} catch (Exception e) { e.printStackTrace(); }
					
			
			}
		});
		
	
		
		
		// ok
		p.add(wok);
		p.add(whelp);
		
		p.add(wbrisi);
		p.add(wsinc);
		
		p.add(wcfg1);
		
		// The layout is set after the buttons are added; X_AXIS places them left to right in add
		// order: OK, help, delete, sync, config.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		JPanel textControlsPane = new JPanel();

		int w_x_koord = 30;
		int w_x_koord1 = 150;
		

		// Each entry ties an edge of a named component to the form or to another component, and
		// the names must match the keys given to textControlsPane.add below. w_sifra2 is aligned
		// to l_sifra.right rather than l_sifra2.right, so both fields start in the same column.
		String constraints[] = {
			
				"l_sifra.top=form.top+20",
				"l_sifra.left=form.left+30",
				

				"w_sifra.top=l_sifra.top",
				"w_sifra.left=l_sifra.right+20",
					
					
					
				"l_sifra2.top=l_sifra.bottom+20",
				"l_sifra2.left=form.left+30",
					

				"w_sifra2.top=l_sifra2.top",
				"w_sifra2.left=l_sifra.right+20",
		
 					
					
				"por.bottom=p.top-10",
				"por.hcenter=form.hcenter",
				
				"p.bottom=form.bottom-8",
				"p.hcenter=form.hcenter"			
		
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_sifra", l_sifra);
		textControlsPane.add("w_sifra", w_sifra);
		
		textControlsPane.add("l_sifra2", l_sifra2);
		textControlsPane.add("w_sifra2", w_sifra2);
		

		
		textControlsPane.add("por", por);
		textControlsPane.add("p", p);
		
		setContentPane(textControlsPane);

		

	}
	
	

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	
	
	
	/**
	 * Resets the fields to the constructor's start values, 1 and 0, and puts focus back on the
	 * source field; always returns true.
	 */
	private boolean clear_data() {

		w_sifra.setValue (new Integer("1"));
		w_sifra2.setValue (new Integer("0"));
		w_sifra.requestFocus();
		
		return true;

		}
	
	
	/**
	 * Copies every tcheck row of the source terminal within the current company into the target
	 * terminal with one INSERT ... SELECT, changing only the program column. With no column list,
	 * the select order poduzece, program, id, sifra, naziv, kontrola, tip must match tcheck's
	 * column order. Rows already under the target are not removed first. A copy of zero rows still
	 * returns true, and any exception returns false.
	 */
	private boolean mje_slog() {

		try {
			
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
			
			new StringBuilder ("Insert into tcheck    ( select   poduzece ,  ? ,")
			.append("  id, ")
			.append("  sifra ,")
			.append("  naziv  ,")
			.append("  kontrola  ,")
			.append("  tip  ")
			.append("  from tcheck  ")
			.append(" where poduzece  = ?")
			.append("   and program = ? )").toString()
			


			);
			// Parameter 1 is the program key written into the copies; parameters 2 and 3 pick the
			// source rows, so cloning 2 into 7 writes terminal7 on rows selected by terminal2.
			stmt.setString(1, "terminal" + w_sifra2.getText().trim());
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt.setString(3, "terminal" + w_sifra.getText().trim());
			
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();

			
			
			
			return true;
		
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
	}

	//briše konfiguraciju terminala iz tcheck
	private boolean brisi_slog() {

		try {
			
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
				
					new StringBuilder ("delete from tcheck ")
					.append("  where poduzece  = ?")
					.append("   and program = ?")
					
					.toString()		);
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setString(2, "terminal" + w_sifra.getText().trim());
			
			Fun.MyDebug(stmt.toString());
			// Deleting no rows still counts as success; only an exception returns false.
			stmt.executeUpdate();

			return true;
		
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
	}

	
	//dodaje terminalu retke koji mu nedostaju u odnosu na template njegovog modela uređaja
	private boolean sync_slog() {

		// Filled by two lookups: the device model from the terminal's NazivUredjaja row, then the
		// template program whose NazivUredjaja row in tcheck_t has that model as sifra.
		String model_terminala = "" ;
		
		String template_program = "" ;
		
		try {
			
			
			//pročitat šifru iz ID NazivUredjaja
			con = IniXml.getConnection();
			
			
			con = IniXml.getConnection();
			String sql = new StringBuilder("select   sifra   from tcheck where poduzece =  ?")
					.append(" and id = 'NazivUredjaja' ")
					.append("   and program = ?").toString();
			PreparedStatement stmt_terminal = con.prepareStatement(sql);
			stmt_terminal.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_terminal.setString(2, "terminal" + w_sifra.getText().trim());
			// stmt_read points at whichever statement is current, so the early-return branches
			// close the right one.
			Statement stmt_read = stmt_terminal;
			ResultSet rs = stmt_terminal.executeQuery();
			if (rs.next()) {
				model_terminala = Fun.myGetString(rs, "sifra");
				rs.close();
				stmt_read.close();
				
				//pročitat program iz tabele tcheck_t za id = NazivUredjaja tj. template za naziv uredjaja
				con = IniXml.getConnection();
				// trim on both the column and the parameter lets values padded with spaces still
				// match.
				sql = "select   program   from tcheck_t where  id = 'NazivUredjaja'    and trim(sifra) = ?  ";
				
				PreparedStatement stmt_model = con.prepareStatement(sql);
				stmt_model.setString(1, model_terminala.trim());
				stmt_read = stmt_model;
				rs = stmt_model.executeQuery();
				if (rs.next()) {
					template_program = Fun.myGetString(rs, "program");
					rs.close();
					stmt_read.close();
			
			
			//odi u tcheck_t i nađi sve redove template-a
					con = IniXml.getConnection();
					sql = "select   *  from tcheck_t where program = ? ";
					
					PreparedStatement stmt_template = con.prepareStatement(sql);
					stmt_template.setString(1, template_program.trim());
					stmt_read = stmt_template;
					rs = stmt_template.executeQuery();
					// Rows are matched by id alone. For template IDs A, B and C, with terminal5
					// already holding A and C, only B is inserted.
					while (rs.next()) {
						String w_id =  Fun.myGetString(rs, "ID");
			//probat očitat red iz tcheck za ovaj terminal
						
						
						String sql2 = new StringBuilder("select * from tcheck   where poduzece  = ?")
								.append("   and program = ?")
								.append("   and id = ?")
								
								.toString();
						PreparedStatement stmt_while = con.prepareStatement(sql2);
						stmt_while.setInt(1, Integer.parseInt(p_poduzece.trim()));
						stmt_while.setString(2, "terminal" + w_sifra.getText().trim());
						stmt_while.setString(3, w_id.trim());
						ResultSet rsw = stmt_while.executeQuery();
						if (rsw.next()) {
							
						} else {
			//nije našao red za terminal, kopiraj ga iz template-a

							
							Fun.MyDebug(new StringBuilder ("DODAJEM ").append(w_id).toString());

							
							// The inserted values are selected from tcheck rows stored under the
							// template program for this company; only program is replaced by the
							// terminal's key.
							PreparedStatement stmt = con.prepareStatement(
									
									new StringBuilder ("Insert into tcheck    ( select   poduzece ,  ? ,")
									.append("  id, ")
									.append("  sifra ,")
									.append("  naziv  ,")
									.append("  kontrola  ,")
									.append("  tip  ")
									.append("  from tcheck  ")
									.append(" where poduzece  = ?")
									.append(" and program = ? ")
									.append("   and id = ?")
									.append(" )")
									.toString());
									stmt.setString(1, "terminal" + w_sifra.getText().trim());
									stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
									stmt.setString(3, template_program.trim());
									stmt.setString(4, w_id.trim());
									
									Fun.MyDebug(stmt.toString());
									stmt.executeUpdate();

						}
						stmt_while.close();
						rsw.close();

					}

				} else {
					rs.close();
					stmt_read.close();

					return false;
				}

			} else {
				rs.close();
				stmt_read.close();

				return false;
			}

		

			
			// Reached after the template loop; returns true even when no row was missing.
			return true;
		
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
	}

	
	/**
	 * Appends tekst plus a space, newline and space to the buffer picked by status. Values 0, 1
	 * and 2 map to Log_0 to Log_2, anything above 2 goes to Log_3, and a negative status appends
	 * nowhere. Always returns true.
	 */
	public boolean dodaj_log_tekst(String tekst) {

	
		if (status == 0)
		{
			Log_0 = new StringBuilder(String.valueOf(Log_0)).append(tekst).append(" \n ").toString();}
		if (status == 1)
			{Log_1 = new StringBuilder(String.valueOf(Log_1)).append(tekst).append(" \n ").toString();
		}
		if (status == 2) {Log_2 = new StringBuilder(String.valueOf(Log_2)).append(tekst).append(" \n ").toString();
		}
		if (status > 2) {Log_3 = new StringBuilder(String.valueOf(Log_3)).append(tekst).append(" \n ").toString();
		}

		
		
		return true;

	}

	/**
	 * Start direktno z ove klase.
	 * 
	 * @param args -
	 *            parametri sa panela
	 */
	public static void main(String[] args) throws ParseException {
		
		// Any failure while building the frame, including too few args, is printed, and the window
		// is then never shown.
		try {

			Po19p02 tf = new Po19p02(args);
		
			
			tf.setVisible(true);
			
		

		} catch (Exception e) {
		     e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
