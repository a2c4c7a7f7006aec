/*
 * Shows the contract types (tipugo rows) of one company in a two-column Swing table, and starts
 * separate programs to add, edit, delete and print them. main must run first: it copies seven
 * context arguments into static fields, reads settings through IniXml, opens the shared static
 * JDBC connection, and only then builds the frame, whose constructor loads the rows through
 * getFileStats. Each action button first asks Autorizacija with the six context values plus a
 * program name. It then replaces that name slot with the operator and, for row actions, adds the
 * selected code before calling the sub-program. pomrefresh reloads the rows into the shared table
 * model, and the label poruka shows prompts such as a missing selection.
 */
package hr.obradex.ug.ug30p01;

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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ug30p01 extends MyJFrame  {

	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp="Ug30p01";

	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
	/**
	 * Single connection shared by every static method here; main opens it and the window-closing
	 * listeners close it.
	 */
	public static Connection con;
	/**
	 * Row count of the whole tipugo table, not only the current company, set by each getFileStats
	 * call and used as the upper bound of its read loop.
	 */
	public static int wbrojac=0;
	protected static JLabel poruka;
	public static String sql_where="";
	/**
	 * Context values copied from the command-line arguments in main; getFileStats filters by
	 * w_poduzece, and every button passes all six to Autorizacija.
	 */
	public static String w_poduzece="0";
	public static  String w_nivo="0";
	public static  String w_skladiste="0";
	public static  String w_trgovina="0";
	public static  String w_godina="0";
	public static  String w_status="0";
	public static  String w_operater="";


	JFrame f1;
	static JTable jt ;
	static Vector vnames;
	/**
	 * Shared model that pomrefresh fills; the constructor's first table is built directly from
	 * vectors, so this model is only attached after the first refresh.
	 */
	static DefaultTableModel _model=new DefaultTableModel();

	public Ug30p01 () {

		super.setTitle(Fun.Convert("Odr`avanje tipova ugovora"));
		setSize(720,530);
		Fun.center(this);


		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				}
				catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
		}       });

		// The query runs here, so main must have opened con before constructing the frame; if the
		// connection failed, getFileStats reports the error and returns null.
		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Opis"));
		jt = new JTable(stats, vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp=new JScrollPane( jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75,90,800,800);
		Font pomfont=new Font("Dialog",Font.BOLD,15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(630);
		///////////////////////////////////////CELL

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		// Right-aligns the code column only; the description column keeps the default left
		// alignment.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);


		/////////////////////////////////////////BUTTONS
		JButton JB_dodavanje=new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak=new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa=new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi=new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres=new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help=new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);



		JB_dodavanje.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				// Slot 6 first carries the program name that Autorizacija checks, then is
				// overwritten with the operator before the sub-program is called.
				String[] par={"","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Ug30p01_1";

				if(Autorizacija.Autorizacija(par)) {
				    try {
				    		par[6]=w_operater;
							// Add and edit both call Ug30p01_1: add passes seven elements, while
							// edit passes eight with the selected type code in the last slot.
							Ug30p01_1.main(par) ;
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
					  }
					catch(Exception ep){
						ep.printStackTrace();
					}
				}
				else {
					//Ispisi poruku za gre{ku u autorizaciji
					Greska();
				}
			}
		});
	JB_ispravak.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event) {
				// getSelectedRow returns -1 when nothing is selected, and the branch below then
				// shows a prompt instead of opening the editor.
				int yk = jt.getSelectedRow();
				String[] par={"","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Ug30p01_2";


				if(Autorizacija.Autorizacija(par)) {
					try {
						if (yk>-1) {

							par[6]=w_operater;
							// Column 0 holds the tipugo code, so this is the key of the selected
							// row handed to the sub-program.
							par[7]=jt.getValueAt(yk, 0).toString();
							Ug30p01_1.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else{poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj ugovor za ispravak"));}
					}
					catch(Exception ep){
						ep.printStackTrace();
					}
				}
				else {
					//Ispisi poruku za gre{ku u autorizaciji
					Greska();
				}
			}
		});


	JB_brisi.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				// A ten-element array is used here, but only slots 0 to 7 are filled; the rest
				// stay empty strings.
				String[] par={"","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Ug30p01_3";


				if(Autorizacija.Autorizacija(par)) {
					try {
						if (yk>-1) {

							par[6]=w_operater;
							par[7]=jt.getValueAt(yk, 0).toString();
							// Deletion happens in Ug30p01_3; this window's table is not reloaded
							// afterwards, so the user presses the refresh button to see the
							// change.
							Ug30p01_3.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else {poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj ugovor za brisanje"));}
					}
					catch(Exception ep){
						ep.printStackTrace();
					}
				}
				else {
					//Ispisi poruku za gre{ku u autorizaciji
					Greska();
				}
			}
	});

	JB_stampa.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par={"","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Ug30p01_5";


				if(Autorizacija.Autorizacija(par)) {
					try {
						if (yk>-1) {

							par[6]=w_operater;
							par[7]=jt.getValueAt(yk, 0).toString();
							// Ug30p01_5 is instantiated, but main is called through the instance.
							Ug30p01_5 myprg=new Ug30p01_5();
							myprg.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else { poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj ugovor za \u0161tampu"));}
					}
					catch(Exception ep){
						ep.printStackTrace();
					}
				}
				else {
					//Ispisi poruku za gre{ku u autorizaciji
					Greska();
				}
			}
		});

	JB_trazi.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event) {
				String[] par={"","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Ug30p01_6";


				if(Autorizacija.Autorizacija(par)) {
					try {


						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));}

				catch(Exception ep){
					ep.printStackTrace();
				}
			}
			else {
				//Ispisi poruku za gre{ku u autorizaciji
				Greska();
			}
		}
	});

	JB_refres.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event) {
			// Reloads the rows from the database without any authorisation check.
			pomrefresh();
		}
	});

	JB_help.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event) {
			String[] ppp=new String[1];
			// For example, with helpDirectory "/help" the file passed to Fun.run is
			// "/help/Ug30p01.pdf".
			ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
			try {
				Fun.run(ppp);
					}
			catch (Exception e){
				e.printStackTrace();
			}
		}
	});


		//////////////////////////////////////SOUTH


		poruka=new  JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );
		JPanel p1= new JPanel();
		p1.add(poruka,BorderLayout.CENTER);
		JPanel p=new JPanel();

		p.add(JB_dodavanje,BorderLayout.CENTER);
		p.add(JB_ispravak,BorderLayout.CENTER);
		p.add(JB_brisi,BorderLayout.CENTER);
		p.add(JB_stampa,BorderLayout.CENTER);
		p.add(JB_trazi,BorderLayout.CENTER);
		p.add(JB_refres,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);



		Container contentPane = getContentPane();
		contentPane.add(jsp,BorderLayout.NORTH);
		contentPane.add(p1,BorderLayout.CENTER);
		contentPane.add(p,BorderLayout.SOUTH);
////////////////////////////////////////////////////

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
			}
		});


	}




	/**
	 * Formats non-null values as day.month.year, right-aligned, and shows an empty cell for null.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {}
		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(JLabel.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(JLabel.RIGHT);
		}
	}


 	public static Vector getFileStats() {
		try{
				// The parameter placeholder is bound to w_poduzece, and ordering by the first
				// column sorts the rows by type code.
				String sql = " select   tipugo ,  opisugo   from tipugo  where poduzece =  ?" +
				" order by 1" ;

				String sql_count = "select count(*) from tipugo";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				ResultSet rs = stmt_read.executeQuery();
				Statement stmt_count = con.createStatement();
				// This count has no company filter, so it can be larger than the number of rows
				// the filtered query returns.
				ResultSet rs1 = stmt_count.executeQuery(sql_count);
				rs1.next();
				wbrojac = rs1.getInt(1);
				rs1.close();
				stmt_count.close();

				Vector results = new Vector();
				Vector red = null;

				int i = 0;
				// The loop ends at whichever comes first: wbrojac iterations or the end of the
				// filtered result set. For example, with 12 rows in the table and 5 for this
				// company, it reads 5 rows and then breaks.
				for (i = 0;i<wbrojac;i++)
					{
					if(!rs.next()) break;
					// Each row becomes a new two-element vector of code and description, matching
					// the two column names in vnames.
					red = new Vector();
					red.add(rs.getString("tipugo")) ;
					red.add(rs.getString("opisugo"));
					results.add(red);
				}
				rs.close();
				stmt_read.close();
				return results;
			}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			JOptionPane.showMessageDialog(null,
					Fun.Convert("Gre{ka kod \u010ditanja tipova ugovora:\n") + sqle.getMessage(),
					Fun.Convert("Gre{ka!!!"), JOptionPane.ERROR_MESSAGE);
			// On any SQL failure the error is shown to the user and null is returned; the
			// constructor then builds the table from a null vector and pomrefresh passes null
			// to setDataVector.
			return null;}
	}
	///////////////////////////

 private void Greska() {
		JOptionPane optionPane = new JOptionPane(
				"Niste autorizirani da \n" +
				"pristupite programu!\n"
				,JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);

		// The dialog is modal, so setVisible(true) below blocks until the listener hides it.
		JDialog dialog = new JDialog(f1,
				Fun.Convert("Gre{ka!!!"),
				true);
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				// The dialog hides only when the option pane's value changes, that is, when the
				// user presses its button; the close box is disabled by DO_NOTHING_ON_CLOSE.
				if (dialog.isVisible()
						&& (e.getSource() == optionPane)
						&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {

					dialog.setVisible(false);
				}
		}
		     });
			dialog.setContentPane(optionPane);
		    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		    dialog.pack();
		    dialog.setLocationRelativeTo(f1);
		    dialog.setVisible(true);
  }

public static void pomrefresh() {
	String[] par={"","","","","","",""};
	par[0]=w_poduzece;
	par[1]=w_nivo;
	par[2]=w_skladiste;
	par[3]=w_trgovina;
	par[4]=w_godina;
	par[5]=w_status;
	par[6]=w_operater;

	Vector pom = Ug30p01.getFileStats();
	// If getFileStats returned null after an error, that null is handed to the model here.
	_model.setDataVector(pom, vnames);
	// setModel rebuilds the table columns from the model, so the header font, widths and
	// right-aligned renderer below must be applied again on every refresh.
	jt.setModel(_model);
		Font pomfont=new Font("Dialog",Font.BOLD,15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(630);
		///////////////////////////////////////CELL

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

	// Clears any earlier prompt, such as a missing-selection message.
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert(""));
}

 	public static void main (String[] args) {

	// args must hold at least seven values, in this order: company, level, warehouse, shop, year,
	// status, operator. These assignments are outside the try, so fewer arguments throw before any
	// window appears.
	w_poduzece=args[0];
	w_nivo=args[1];
	w_skladiste=args[2];
	w_trgovina=args[3];
	w_godina=args[4];
	w_status=args[5];
	w_operater=args[6];


	try
	{
		try {
			// If reading the configuration fails, the error is only printed and the lookups below
			// still run.
			IniXml.IniXml();
		}
		catch(Exception ep) {
			ep.printStackTrace();
		}
 		// Any key missing from the configuration gets the literal "N/A".
 		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

			try {
	 			String databaseDriverName=dbDriver;
				// Loading the driver class by name lets the configured driver register with
				// DriverManager before getConnection runs.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				}



	        Ug30p01 tf = new Ug30p01();
			// Closes the shared connection when this window closes, together with the listener the
			// constructor registered.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e){
					try {
						con.close();
					}
					catch(Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});
			tf.setVisible(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println ("Error in main");
		}
	}
}
