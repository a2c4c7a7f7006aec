/*
 * Shows a window listing the indicator rows stored in tindik for one company and one org unit,
 * with buttons to add, edit, delete and print them and to open a help PDF. The constructor takes
 * seven launch arguments, loads settings through IniXml, opens a JDBC connection kept in con, and
 * fills the table from getFileStats. Each action button first checks Autorizacija with the
 * sub-program name in slot 6 of a parameter array. It then puts the operator in that slot and
 * starts the sub-program, passing this frame where the sub-program takes one. pomrefresh reruns
 * the same query and swaps the rows into the shared static model, so the table reflects changed
 * data.
 */
package hr.obradex.sk.sk03p02;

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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Prikaz indikatora.
 */
public class Sk03p02 extends MyJFrame{

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp="Sk03p02";
	public String helpDirectory="";

	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";


	/**
	 * Connection settings read from IniXml in the constructor; each is "N/A" when its key is
	 * absent.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public Connection con;
	/**
	 * Row count from the last count query in getFileStats; it bounds how many rows that method
	 * reads.
	 */
	public int wbrojac=0;


	/**
	 * Status line under the table, shown in red; the buttons and pomrefresh write prompts to it or
	 * clear it.
	 */
	protected  JLabel poruka;;
	public String sql_where="";
	/**
	 * Launch arguments copied in the constructor and copied again into the parameter array of each
	 * sub-program call; p_trgovina also fills the oj filter of both queries.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	/**
	 * Holds this frame so the anonymous listeners can pass it to the sub-programs.
	 */
	Sk03p02 f1;


	/**
	 * Static, so the table, the column names and the model are shared by every instance in the
	 * JVM; pomrefresh relies on vnames set by the constructor.
	 */
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model= new DefaultTableModel();





	////////////////////////////// Dio za tablicu  //////////////////////////////

	static class DateRenderer extends DefaultTableCellRenderer 
	{
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {}

		public void setValue(Object value) 
		{
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(RIGHT);
			}

			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(RIGHT);
		}
	}




	/**
	 * Reads all tindik rows where poduzece equals args[0] (trimmed) and oj equals p_trgovina,
	 * ordered by year, indicator and account. Each row becomes a six-element Vector matching the
	 * column names. A separate count query runs first and caps the loop, so the loop stops at
	 * whichever ends first, the count or the result set. Any exception, including a null con after
	 * a failed connect, is printed, shown in an error dialog and turns into a null return.
	 */
	public Vector getFileStats(String[] args){
		// read the indicators and build the table rows
		try {
			String sql="select t1.godina ,"+
					" t1.indik ,"+
					" t1.konto ,"+
					" t1.dugpot,"+
					" t1.kupdob,"+			
					" t1.kam "+
					" from tindik  t1 "+
					" where t1.poduzece = ? "+
					" and t1.oj = ? "+
					" order by 1,2,3";

			String sql_count = "select count(*) "+
			"  from tindik t1 "+
			" where t1.poduzece = ? "+
			" and t1.oj = ? ";

			PreparedStatement stmt_read = this.con.prepareStatement(sql);
			stmt_read.setString(1, args[0].trim());
			stmt_read.setString(2, p_trgovina);
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = this.con.prepareStatement(sql_count);
			stmt_count.setString(1, args[0].trim());
			stmt_count.setString(2, p_trgovina);
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			// With the same filter, the count normally equals the number of rows the first query
			// returns, e.g. 3 counted gives 3 table rows.
			wbrojac = rs1.getInt(1); 
			rs1.close();
			stmt_count.close();


			Vector results = new Vector();
			Vector red = null;

			// Za svaki indikator napravi red s podacima za prikaz u tablici.
			int dugpot=0;
			for(int i=0;i< wbrojac && rs.next();i++){

				red = new Vector();
				red.add((String)rs.getString("godina"));
				red.add((String)rs.getString("indik"));
				red.add((String)rs.getString("konto"));
				dugpot=rs.getInt("dugpot");
				if(dugpot==1) {
					red.add("Duguje");
				} else {
					red.add("Potra\u017euje");					
				}
				red.add((String)rs.getString("kupdob"));
				red.add((String)rs.getString("kam"));	


				results.add(red);

			}

			rs.close();
			stmt_read.close();

			return results;
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null,"Gre\u0161ka kod \u010ditanja indikatora: "+sqle.getMessage());
			return null;
		}
	}


	/**
	 * args must hold at least seven entries, in order: company, level, warehouse, shop, year,
	 * status and operator; fewer throws ArrayIndexOutOfBoundsException before the window exists.
	 */
	public Sk03p02(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje indikatora"));
		f1=this;
		p_poduzece=args[0]; //poduzece        	
		p_nivo=args[1]; //nivo        
		p_skladiste=args[2]; //skladiste
		p_trgovina=args[3]; // trgovina        
		p_godina=args[4];// godina
		p_status=args[5]; // status
		p_operater=args[6];// operater

		try{
			// A failure to load the settings is only printed, and the reads below then return
			// their "N/A" defaults.
			IniXml.IniXml();  
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		this.helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");  
		this.pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");  

		this.acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver	=IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl		=IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser		=IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword	=IniXml.opcije.get("dbPassword", "N/A");
		// If the driver or connection fails, the error is only printed and con stays null, so the
		// first getFileStats call shows the read error dialog.
		try {
			String databaseDriverName = this.dbDriver;
			Class.forName(databaseDriverName).newInstance(); 
			this.con = DriverManager.getConnection(this.dbUrl,this.dbUser,this.dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the shared connection when the window is closed; an exception, such as a null
		// con, is printed.
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e)
			{   
				try{
					con.close();
				} catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}      
			}
		});

		setLocation(110,100);
		setSize (740,530);

		Fun.center(this);

		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e)
			{   

			}
		});

		// The rows are read before the columns are named; the six names must stay in the same
		// order as the six values built per row in getFileStats.
		Vector stats = getFileStats(args);
		vnames= new Vector();
		vnames.add(Fun.Convert("Godina"));
		vnames.add(Fun.Convert("Indikator"));
		vnames.add(Fun.Convert("Konto"));
		vnames.add(Fun.Convert("Strana knji\u017eenja"));
		vnames.add(Fun.Convert("Kup/dob"));
		vnames.add(Fun.Convert("Kamata"));  	          
		jt= new JTable(stats, vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75,90,800,800);	


		Font pomfont;
		pomfont = new Font("Dialog", 1, 15);		
		jt.getTableHeader().setFont(pomfont);

		DefaultTableCellRenderer renderer_center=new DefaultTableCellRenderer();

		renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		// Centers the text of all six columns; pomrefresh repeats this because setting a new model
		// rebuilds the columns and drops their renderers.
		TableColumn namecol=jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_center);
		TableColumn nameco2=jt.getColumnModel().getColumn(1);
		nameco2.setCellRenderer(renderer_center);			
		TableColumn nameco3=jt.getColumnModel().getColumn(2);
		nameco3.setCellRenderer(renderer_center);
		TableColumn nameco4=jt.getColumnModel().getColumn(3);
		nameco4.setCellRenderer(renderer_center);
		TableColumn nameco5=jt.getColumnModel().getColumn(4);
		nameco5.setCellRenderer(renderer_center);
		TableColumn nameco6=jt.getColumnModel().getColumn(5);
		nameco6.setCellRenderer(renderer_center);


		JButton   JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);


		JButton   JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton   JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);

		JButton    JB_stampa = new JButton(Fun.Convert("[tampa"));  
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		JButton    JB_help = new JButton(Fun.Convert("Pomo}"));  

		// Checks access to the add program Sk03p02_1 first, then swaps the operator into slot 6
		// and opens it with this frame; no row selection is needed.
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] par={"","","","","","",""};						
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Sk03p02_1";

				if (Autorizacija.Autorizacija(par))
				{
					try{						
						par[6]=p_operater;
						Sk03p02_1.main(par,f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}   catch (Exception ep) {
						ep.printStackTrace();
					}   
				} else
					Fun.ErrDialog(null,"Niste autorizirani da pristupite programu");


			}
		});	    


		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) 	{
				// The selected row is read before the authorization check, but it is tested only
				// after access is granted; -1 means no selection and only shows a prompt.
				int yk = jt.getSelectedRow();
				String[] par={"","","","","","","","","",""};						
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Sk03p02_2";

				if (Autorizacija.Autorizacija(par))
				{
					try {
						if ( yk > -1 ){
							par[6]=p_operater;
							// Column 1 (indicator) and column 4 (customer/supplier code) identify
							// the row for Sk03p02_2; slots 7 and 8 carry them, and slot 9 stays
							// empty.
							par[7]=jt.getValueAt(yk,1).toString();//indikator
							par[8]=jt.getValueAt(yk,4).toString();//kupdob
							Sk03p02_2.main(par,f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj indikator za ispravak"));
						}
					} catch(Exception ep){
						ep.printStackTrace();
					}   
				} else
					Fun.ErrDialog(null,"Niste autorizirani da pristupite programu");
			}
		});	


		// Same flow as editing, but it authorizes against Sk03p02_3 and passes the selected
		// indicator and customer/supplier code to it for deletion.
		JB_brisi.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event)
			{
				int yk = jt.getSelectedRow();
				String[] par={"","","","","","","","","",""};						
				par[0]=p_poduzece;//poduzece        	
				par[1]=p_nivo;//nivo        
				par[2]=p_skladiste;//skladiste
				par[3]=p_trgovina; // trgovina        
				par[4]=p_godina;//godina
				par[5]=p_status; // status
				par[6]="Sk03p02_3";
				if (Autorizacija.Autorizacija(par))
				{
					try {	
						//Ispituj da li je selektiran indikator
						if ( yk > -1 )
						{    	    		
							par[6]=p_operater;
							par[7]=jt.getValueAt(yk,1).toString();//indikator

							par[8]=jt.getValueAt(yk,4).toString();//kupdob

							Sk03p02_3.main(par,f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj indikator za brisanje"));
						}	    		
					} catch(Exception ep)
					{
						ep.printStackTrace();
					}   
				}   else
					Fun.ErrDialog(null,"Niste autorizirani da pristupite programu");

			}
		});	    	

		// Authorizes against Sk03p02_5, then creates an instance of it and calls its static main
		// with the parameters; no frame reference is passed, so print has no row selection to use.
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) 
			{
				String[] par={"","","","","","","","","",""};						
				par[0]=p_poduzece;//poduzece        	
				par[1]=p_nivo;//nivo        
				par[2]=p_skladiste;//skladiste
				par[3]=p_trgovina; // trgovina        
				par[4]=p_godina;//godina
				par[5]=p_status; // status
				par[6]="Sk03p02_5";

				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6]=p_operater;
						new Sk03p02_5();
						Sk03p02_5.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}   
				} else {
					Fun.ErrDialog(null,"Niste autorizirani da pristupite programu");
				}


			}
		}	);	


		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{

				String[] ppp=new String[1];
				// With helpDirectory unset this becomes "N/A/Sk03p02.pdf"; the path is handed to
				// Fun.run as a one-element array.
				ppp[0]= helpDirectory+"/"+ w_prghelp+".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});



		// The label starts as a single space so its row keeps a height before any message is
		// shown.
		this.poruka =  new JLabel(" ");
		this.poruka.setHorizontalAlignment(JLabel.CENTER);
		this.poruka.setForeground(Color.red);

		this.poruka.setBorder(  BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel p1 = new JPanel();
		p1.add(this.poruka,BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);



		Container contentPane = getContentPane();
		// The table goes north, the status line in the center and the buttons at the bottom.
		contentPane.add(jsp,BorderLayout.NORTH);
		contentPane.add(p1,BorderLayout.CENTER);
		contentPane.add(p,BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e)
			{   
			}
		});

	}

	/**
	 * Rebuilds the table from the database with the stored launch values. Only par[0] (the
	 * company) is read by getFileStats; the shop comes from p_trgovina. The rows go into the
	 * static _model, which is then set on jt, and the centered renderers are applied again to all
	 * six columns. The status line is cleared last.
	 */
	public void pomrefresh() {

		String[] par={"","","","","","",""};						
		par[0]=p_poduzece;
		par[1]=p_nivo;
		par[2]=p_skladiste;
		par[3]=p_trgovina;
		par[4]=p_godina;
		par[5]=p_status;
		par[6]=p_operater;


		Vector pom = getFileStats(par);
		_model.setDataVector(pom,vnames);
		jt.setModel(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);	

		DefaultTableCellRenderer renderer_center=new DefaultTableCellRenderer();

		renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		TableColumn namecol=jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_center);
		TableColumn nameco2=jt.getColumnModel().getColumn(1);
		nameco2.setCellRenderer(renderer_center);			
		TableColumn nameco3=jt.getColumnModel().getColumn(2);
		nameco3.setCellRenderer(renderer_center);
		TableColumn nameco4=jt.getColumnModel().getColumn(3);
		nameco4.setCellRenderer(renderer_center);
		TableColumn nameco5=jt.getColumnModel().getColumn(4);
		nameco5.setCellRenderer(renderer_center);
		TableColumn nameco6=jt.getColumnModel().getColumn(5);
		nameco6.setCellRenderer(renderer_center);
		
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));

	} 



	/**
	 * Builds the frame from the command-line arguments and shows it; a failure during
	 * construction, such as too few arguments, is printed and no window appears.
	 */
	public static void main(String[] args) {
		try {
			Sk03p02 tf = new Sk03p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	} 

}
