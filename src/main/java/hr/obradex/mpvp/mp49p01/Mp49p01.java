/*
 * Shows the rows of table tvozilo whose poduzece equals the first start-up argument in a JTable,
 * and routes add, edit, delete, print and search actions to the companion classes Mp49p01_1 to
 * Mp49p01_6. The constructor reads its settings from IniXml.opcije, opens one JDBC connection held
 * in con, then fills the table through getFileStats. pomrefresh runs the same query again and
 * rebuilds the table model. Every action passes the stored argument values as par[0] to par[5].
 * par[6] first carries a program name for the Autorizacija check and is then replaced by
 * w_operater. Closing the window closes con.
 */
package hr.obradex.mpvp.mp49p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp49p01 extends MyJFrame {

	/**
	 * Base name of the help file; the help button opens helpDirectory/Mp49p01.pdf.
	 */
	public String w_prghelp ="Mp49p01";  
	public String helpDirectory = "";
	/**
	 * These settings are filled in the constructor, each read with "N/A" as the fallback passed to
	 * get.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = ""; 
	public String dbDriver=""; 
	public String dbUrl=""; 
	public String dbUser=""; 
	public String dbPassword=""; 
	/**
	 * Only DateRenderer reads this, as its SimpleDateFormat pattern.
	 */
	public String dateFormat=""; 


	/**
	 * Opened once in the constructor, shared by every getFileStats call and closed by the window
	 * listener.
	 */
	public Connection con;

	/**
	 * Row count from the count query in getFileStats, used as the upper bound of its read loop.
	 */
	public int wbrojac =0;

	protected JLabel poruka;
	/**
	 * Appended directly after "where t1.poduzece = ?", so any value must begin with a space and a
	 * connective. The default single space leaves the query unchanged. It is also handed to the
	 * print program as par[7].
	 */
	public String sql_where=" ";
	public String w_poduzece ="0";
	public String w_nivo ="0";
	public String w_skladiste ="0";
	public String w_trgovina ="0";
	public String w_godina ="0";
	public String w_status ="0";
	public String w_operater = "";

	/**
	 * Inside the anonymous listeners "this" is the listener, so this field is what lets them pass
	 * the frame to the companion programs.
	 */
	Mp49p01 f1;
	JTable jt;
	/**
	 * Header vector kept so pomrefresh can reuse it with fresh data.
	 */
	Vector vnames;
	/**
	 * Stays empty until the first pomrefresh; before that, jt uses the model built from the
	 * constructor's vectors.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * args must hold at least seven entries, copied in order into the w_ fields; fewer throws
	 * before the window exists, and main catches and prints that.
	 */
	public  Mp49p01(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje vozila"));
		setLocation(110,100);
		setSize(800,530);
		f1 = this;
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		// A failure here is only printed; the reads below still run against IniXml.opcije.
		try {
			IniXml.IniXml();
		} catch (Exception ep){ep.printStackTrace();}		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 
		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser = IniXml.opcije.get("dbUser", "N/A"); 
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
		dateFormat = IniXml.opcije.get("dateFormat", "N/A"); 
		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in the settings before DriverManager is asked for
			// a connection.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Errors while closing are swallowed, so closing the window never fails on a connection
		// that was never opened.
		addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) {

						// Disconnect the Connection object to close the database file using:
						try { con.close(); } catch(Exception e1) {}

					} //windowClosing()
				}
				); //addWindowListener()

		// The six headers below follow the order in which getFileStats adds values to each row:
		// sifvoz, reg, marka, serija, tip, sasija.
		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra "));
		vnames.add(Fun.Convert("Registracija"));
		vnames.add(Fun.Convert("Marka "));
		vnames.add(Fun.Convert("KW/KS"));
		vnames.add(Fun.Convert("Tip"));
		vnames.add(Fun.Convert("Šasija"));

		jt = new JTable(stats, vnames);

		// With auto-resize off, the preferred widths below (80 + 4×130 + 190 = 790 pixels) are
		// kept, and wider content scrolls horizontally.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF ); 
		jt.setColumnSelectionAllowed(false); 

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp,"Center");
		getContentPane().setBounds(75,95,800,800);
		Font pomfont = new Font("Dialog",Font.BOLD,15); 
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(130);
		jt.getColumnModel().getColumn(2).setPreferredWidth(130);
		jt.getColumnModel().getColumn(3).setPreferredWidth(130);
		jt.getColumnModel().getColumn(4).setPreferredWidth(130);
		jt.getColumnModel().getColumn(5).setPreferredWidth(190);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		// Column 0 holds sifvoz and is right-aligned.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		// The pattern is the same for add, edit, delete and print. Autorizacija gets the program
		// name in par[6]; only on success is par[6] overwritten with the operator, and the
		// companion program is called. Otherwise an error dialog is shown.
		JB_dodavanje.addActionListener(new ActionListener()
				{ public void actionPerformed (ActionEvent event)
				{  

					String[] par={"","","","","","",""};
					par[0]=w_poduzece; 
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;
					par[4]=w_godina;
					par[5]=w_status;
					par[6]="Mp49p01_1";
					if(Autorizacija.Autorizacija(par)){ 
						try {
							par[6]=w_operater;
							Mp49p01_1.main(par,f1); 

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}catch(Exception ep){ep.printStackTrace();
						}
					} else {
						Fun.ErrDialog(null,"Niste autorizirani!"); 
					}
				} 
				} 
				);  

		JB_ispravak.addActionListener(new ActionListener()
				{ public void actionPerformed (ActionEvent event)
				{  

					// -1 when no row is selected, which leads to the prompt in the else branch
					// instead of opening the program.
					int yk = jt.getSelectedRow(); 

					// Ten slots; par[7] carries the sifvoz from column 0 of the selected row, and
					// par[8] and par[9] stay empty.
					String[] par={"","","","","","","","","","" };
					par[0]=w_poduzece; 
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;
					par[4]=w_godina;
					par[5]=w_status;
					par[6]="Mp49p01_2";
					if(Autorizacija.Autorizacija(par)){ 
						try {
							if (yk >-1){
								par[6]=w_operater;
								par[7]=jt.getValueAt(yk,0).toString() ;
								Mp49p01_2.main(par,f1); 

								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							} else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj vozilo za ispravak"));
							}
						}catch(Exception ep){ep.printStackTrace();
						}
					} else {
						Fun.ErrDialog(null,"Niste autorizirani!"); 
					}
				} 
				} 
				);  

		JB_brisi.addActionListener(new ActionListener()
				{ public void actionPerformed (ActionEvent event)
				{  

					int yk = jt.getSelectedRow(); 

					// Same flow as editing: the selected row's sifvoz goes to Mp49p01_3 as par[7].
					String[] par={"","","","","","","","","","" };
					par[0]=w_poduzece; 
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;
					par[4]=w_godina;
					par[5]=w_status;
					par[6]="Mp49p01_3";
					if(Autorizacija.Autorizacija(par)){ 
						try {
							if (yk >-1){
								par[6]=w_operater;
								par[7]=jt.getValueAt(yk,0).toString() ;
								Mp49p01_3.main(par,f1); 

								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							} else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj vozilo za brisanje"));
							}
						}catch(Exception ep){ep.printStackTrace();
						}
					} else {
						Fun.ErrDialog(null,"Niste autorizirani!"); 
					}
				} 
				} 
				);  

		JB_stampa.addActionListener(new ActionListener()
				{ public void actionPerformed (ActionEvent event)
				{  

					// Thirteen slots. par[7] passes the current sql_where, so printing uses the
					// same filter as the table. par[6] keeps the program name here and is not
					// replaced by the operator.
					String[] par={"","","","","","","","","","","","","" };
					par[0]=w_poduzece; 
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;
					par[4]=w_godina;
					par[5]=w_status;
					par[6]="Mp49p01_5";
					if(Autorizacija.Autorizacija(par)){ // Autorizacija
						try {
							par[7]=sql_where;
							Mp49p01_5 myprg = new Mp49p01_5();
							myprg.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}catch(Exception ep){ep.printStackTrace();
						}
					} else {
						Fun.ErrDialog(null,"Niste autorizirani!"); 
					}
				} 
				} 
				);  

		// Search runs without an authorization check and receives the program name, not the
		// operator, in par[6].
		JB_trazi.addActionListener(new ActionListener()
				{ public void actionPerformed (ActionEvent event)
				{  

					String[] par={"","","","","","","" };
					par[0]=w_poduzece; 
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;
					par[4]=w_godina;
					par[5]=w_status;
					par[6]="Mp49p01_6";
					try {
						Mp49p01_6.main(par,f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}catch(Exception ep){ep.printStackTrace();
					}
				} 
				} 
				);  

		JB_refres.addActionListener(new ActionListener()
				{ public void actionPerformed (ActionEvent event)
				{  

					pomrefresh();
				} 
				} 
				);  

		// With helpDirectory "N/A", for example, the path becomes "N/A/Mp49p01.pdf".
		JB_help.addActionListener(new ActionListener()
				{ public void actionPerformed (ActionEvent event)
				{ 
					String[] ppp = new String[1];
					ppp[0] = "" + helpDirectory+"/"+w_prghelp+".pdf";
					try {
						Fun.run(ppp);
					}catch(Exception e){e.printStackTrace();}
				} 
				} 
				); 


		// Created after the listeners are registered but before any click can happen, so the
		// listeners never see it unset.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka,"Center");

		JPanel p = new JPanel();
		p.add(JB_dodavanje,"Center");
		p.add(JB_ispravak,"Center");
		p.add(JB_brisi,"Center");
		p.add(JB_stampa,"Center");
		p.add(JB_trazi,"Center");
		p.add(JB_refres,"Center");
		p.add(JB_help,"Center");

		Container contentPane = getContentPane();
		// Adding jsp again moves it from the centre slot, where it was added earlier, to the
		// north, which leaves the centre free for the message panel.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		setContentPane(contentPane);
		Fun.center(this);
	} 

	/**
	 * Formats cell values with the configured dateFormat pattern. Null values show as empty text,
	 * and the default date format is used only if formatter is null.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;
		public DateRenderer() { 
			formatter = new SimpleDateFormat(dateFormat);
		}

		public void setValue(Object value) {
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}


	/**
	 * Runs the filtered, ordered read query and a separate count that is limited only by poduzece.
	 * At most wbrojac rows are copied, and copying stops early when the read result runs out.
	 * Example: a count of 10 with only 3 filtered rows gives 3 rows, then the break. A count of 0
	 * returns an empty vector. Any exception returns null.
	 */
	public Vector getFileStats(){

		try {
			String sql = ("select         t1.poduzece  ,        t1.sifvoz    ,        t1.sifpart   ,        t1.sasija    ,        t1.reg       ,        t1.marka     ,        t1.serija    ,        t1.tip       ,        t1.modelmot  ,        t1.modelsas  ,        t1.boja      ,        t1.km        ,        t1.godpro    ,        t1.mjepro    ,        t1.drzava       from  tvozilo t1  where t1.poduzece = ?");


			sql = sql + sql_where +" order by sifvoz";
			String sql_count = ("select count(*) from tvozilo t1  where t1.poduzece = ?");
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString(1, w_poduzece);
			ResultSet rs  = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement( sql_count );
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1  = stmt_count.executeQuery();
			// count(*) always yields exactly one row, so next() is not checked.
			rs1.next();
			wbrojac =  rs1.getInt(1);

			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;
			int i=0;
			for (i=0;i<wbrojac;i++){
				if (! rs.next()){
					break;
				}
				red =  new Vector() ;
				String pom ="";
				red.add(rs.getString("sifvoz"));
				pom = rs.getString("reg");
				// Only reg is trimmed and has null mapped to an empty string; the other columns
				// are added exactly as the driver returns them.
				pom = (pom == null) ? "" : pom.trim();
				red.add(pom);
				red.add(rs.getString("marka"));
				red.add(rs.getString("serija"));
				red.add(rs.getString("tip"));
				red.add(rs.getString("sasija"));
				results.add(red);
			} 
			rs.close();
			stmt_read.close();
			return results; 


		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;
	}

	/**
	 * Reloads the rows into _model and puts it on jt. Replacing the data vector makes the table
	 * rebuild its columns, so the header font, widths and column-0 renderer have to be applied
	 * again below.
	 */
	public  void pomrefresh(){
		String[] par={"","","","","","","" };
		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		par[6]=w_operater;	

		Vector pom = getFileStats();

		_model.setDataVector(pom,vnames);
		// On the first refresh this replaces the model created from the constructor's vectors;
		// later calls reuse _model.
		jt.setModel(_model);
		Font pomfont = new Font("Dialog",Font.BOLD,15); 
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(130);
		jt.getColumnModel().getColumn(2).setPreferredWidth(130);
		jt.getColumnModel().getColumn(3).setPreferredWidth(130);
		jt.getColumnModel().getColumn(4).setPreferredWidth(130);
		jt.getColumnModel().getColumn(5).setPreferredWidth(190);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		// Clears any earlier prompt, such as a missing-selection message.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));	
	}


	/**
	 * Passes the start-up arguments to the constructor; any exception is printed and the window is
	 * not shown.
	 */
	static public void main(String[] args) {
		try{
			Mp49p01 tf =new Mp49p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println ("Error in main");
		}

	}


}
