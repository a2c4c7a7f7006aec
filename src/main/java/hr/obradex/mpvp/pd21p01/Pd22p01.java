/*
 * Builds a window that lists, for one company, the date ranges stored in the tpdv table and offers
 * buttons that pass the selected range and the caller's context to other screens. The constructor
 * takes seven positional arguments, loads settings through IniXml, opens a JDBC connection held in
 * con, and only then reads the rows. getFileStats and pomrefresh both use that shared connection
 * and the table, so the connection must be open before either runs. Each button copies the context
 * fields into a string array and calls another class's main method, and some of those calls also
 * pass this frame.
 */
package hr.obradex.mpvp.pd21p01;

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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame whose public context fields are set once in the constructor and read by every button
 * listener.
 */
public class Pd22p01 extends MyJFrame{

	//string vars
	public String w_prghelp   = "Pd22p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf    = "";
	public String acrobatpath   = "";
	public String pdfDirectory  = "";
   /**
    * Connection settings, each filled in the constructor from IniXml.opcije with "N/A" passed as
    * the fallback.
    */
   public String dbDriver      = "";
   public String dbUrl         = "";
   public String dbUser        = "";
   public String dbPassword    = "";

   /**
    * Opened in the constructor, used by getFileStats, and closed when the window closes.
    */
   public Connection con;

   /**
    * Row count returned by the count query; it also limits how many rows getFileStats reads.
    */
   public int wbrojac = 0;

   protected JLabel poruka;

   /**
    * Caller context, replaced by args[0] to args[6]; args needs at least seven elements or
    * construction fails with ArrayIndexOutOfBoundsException.
    */
   public String w_poduzece = "0";
   public String w_nivo     = "0";
   public String w_skladiste= "0";
   public String w_trgovina = "0";
   public String w_godina   = "0";
   public String w_status   = "0";
	public String w_operater = "";

	public int dali_stari_obrazac = 0;

   /**
    * Refers to this frame so the anonymous listeners can pass it to other screens' main methods.
    */
   Pd22p01 f1;
	public JTable jt;
	/**
	 * Starts empty and is installed on the table only by pomrefresh, replacing the model the
	 * JTable constructor made.
	 */
	public DefaultTableModel _model=new DefaultTableModel();
	/**
	 * Column headers, kept so pomrefresh can rebuild the model with the same titles.
	 */
	public Vector vnames;

	public Pd22p01(String[] args) {

		super.setTitle("PDV obrazac");

		f1=this;
		setSize(425,500);
		Fun.center(this);

		// getting var
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];

		/////////////////////////////////////////////////////////////////////////////////////
		//  var  params
		try{
			// If loading the settings throws, only the stack trace is printed, and the lookups
			// below proceed.
			IniXml.IniXml();
		}
		catch(Exception ep){
			ep.printStackTrace();
		}

		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	   	dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser            = IniXml.opcije.get("dbUser", "N/A");
      dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

		////////////////////////////////////////////////////////////////////////////////////
		// DB setup
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// A failed driver load or connect is rethrown as RuntimeException, so main's catch
			// reports it and no window is shown.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new RuntimeException(sqle);
		}

		// Runs after the connection attempt; if the connect failed, construction has stopped.
		dali_stari_obrazac = Fun.GetChk(con, w_poduzece, "Pd01p01", 2);

		// Closing the window closes the connection; any error from close is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
	                con.close();
                } catch (Exception e1) {
                }
			}
		});

		// Reads the rows for args[0], the same value just stored in w_poduzece.
		Vector stats= getFileStats(args[0]);


		vnames = new Vector();			
		
		vnames.add(Fun.Convert("Od datuma"));
		vnames.add(Fun.Convert("Do datuma"));
		jt = new JTable(stats, vnames);
		// Auto resize is off so the 150-pixel preferred widths set below are kept and the scroll
		// pane can scroll sideways.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);


		getContentPane().add(jsp,BorderLayout.CENTER);
		getContentPane().setBounds(75,90,800,800);


		Font pomfont = new Font("Dialog",Font.BOLD, 15);
	  	jt.getTableHeader().setFont(pomfont);

	   jt.getColumnModel().getColumn(0).setPreferredWidth(150);
	   jt.getColumnModel().getColumn(1).setPreferredWidth(150);

	   TableColumn namecol=jt.getColumnModel().getColumn(0);
	   // One right-aligned renderer is shared by both date columns.
	   DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	   renderer.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	   namecol.setCellRenderer(renderer);

	   namecol=jt.getColumnModel().getColumn(0);
	   namecol.setCellRenderer(renderer);

	   namecol=jt.getColumnModel().getColumn(1);
	   namecol.setCellRenderer(renderer);


		JButton JB_dodavanje  = new JButton("   Dodavanje   ");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak  = new JButton("     Ispravak    ");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi  = new JButton("     Brisanje     ");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa  = new JButton(Fun.Convert("     [tampa      "));
		JB_stampa.setMnemonic(KeyEvent.VK_P);		
		JButton JB_XML  = new JButton(Fun.Convert("         XML        "));
		JB_XML.setMnemonic(KeyEvent.VK_P);		
		JButton JB_trazi  = new JButton(Fun.Convert("        Tra`i        "));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres  = new JButton(Fun.Convert("      Osvije`i     "));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help  = new JButton(Fun.Convert("      Pomo}      "));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_kreiraj  = new JButton(Fun.Convert("       Kreiraj      "));
		JB_kreiraj.setMnemonic(KeyEvent.VK_R);


		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Twelve slots; par[6] is first set to a program name and then replaced by the
				// operator inside the try.
				String[] par = { "", "", "" , "" , "" ,"" , "", "", "" , "" , "" ,""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01_1";
				try {
				  	par[6] = w_operater;
				  	par[7] = "";
					par[8] = "";

    					// Adding needs no selected row, so both date slots are passed empty.
    					Pd22p01_2.main(par , f1);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert( " "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// getSelectedRow returns -1 when no row is selected, which leads to the prompt in
				// the else branch.
				int yk = jt.getSelectedRow();
    				String[] par = { "", "", "" , "" , "" ,"" , "", "", "" , "" , "" ,"", "", "" , "" , ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01_1";
				try {
					if(yk > -1){

						par[6] = w_operater;
						// Passes the displayed dd.mm.yyyy text of the selected row, not the
						// database form.
						par[7] = jt.getValueAt(yk,0).toString();
						par[8] = jt.getValueAt(yk,1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";
    					Pd22p01_1.main(par , f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert( " "));
					}
					else{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert( "Selektiraj stavku PDV-a za ispravak"));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});


		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Same argument layout as the edit button, but the array goes to Pd21p05 together
				// with this frame.
				int yk = jt.getSelectedRow();
    				String[] par = { "", "", "" , "" , "" ,"" , "", "", "" , "" , "" ,"", "", "" , "" , ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";
				try {
                	if(yk > -1){

                		par[6] = w_operater;
		  				par[7] = jt.getValueAt(yk,0).toString();
						par[8] = jt.getValueAt(yk,1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";
    					Pd21p05.main(par , f1);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert( " "));
	                }
	            else{
	            	poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert( "Selektiraj obra\u010dun PDV-a za brisanje"));
				}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				int yk = jt.getSelectedRow();
    				String[] par = { "", "", "" , "" , "" ,"" , "", "", "" , "" , "" ,"", "", "" , "" , ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";
				try {
                	if(yk > -1){

                			par[6] = w_operater;
		  				par[7] = jt.getValueAt(yk,0).toString();
						par[8] = jt.getValueAt(yk,1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";
    					// Unlike the edit and delete targets, this call receives only the array
    					// and not the frame.
    					Pd21p04_23.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert( " "));
	                }
	            else{
	            	poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert( "Selektiraj obra\u010dun PDV-a za \u0161tampu"));
				}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});
		JB_XML.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				int yk = jt.getSelectedRow();
    				String[] par = { "", "", "" , "" , "" ,"" , "", "", "" , "" , "" ,"", "", "" , "" , ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";
				try {
                	if(yk > -1){

                			par[6] = w_operater;
		  				par[7] = jt.getValueAt(yk,0).toString();
						par[8] = jt.getValueAt(yk,1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";
    					// Receives the same array as the print button, also without the frame.
    					Pd23p01.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert( " "));
	                }
	            else{
	            	poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert( "Selektiraj obra\u010dun PDV-a za export"));
				}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});		
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Reloads the rows from the database into the table.
				pomrefresh();

			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The help file path is helpDirectory, a slash, the program name and ".pdf"; for
				// example "/docs" gives "/docs/Pd22p01.pdf", which is handed to Fun.run.
				String[] ppp = { helpDirectory+"/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		JB_kreiraj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] par = { "", "", "" , "" , "" ,"" , "", "", "" , "" , "" ,"", "", "" , "" , ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";
				try {
				  	par[6] = w_operater;
				  	par[7] = "";
					par[8] = "";
				  	par[9] = " ";
					par[10] = " ";
					par[11] = "0";

    					// Like adding, this passes empty date slots and this frame.
    					Pd22p01_3.main(par , f1);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert( " "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});


		// The label is created after the listeners, which read it only when clicked, so it exists
		// by then.
		poruka= new JLabel( " ");
		poruka.setHorizontalAlignment(0);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0,0));
		JPanel p1 = new JPanel();

		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_XML, BorderLayout.CENTER);
		p.add(JB_refres  , BorderLayout.CENTER);
		p.add(JB_help  , BorderLayout.CENTER);
		p.add(JB_kreiraj  , BorderLayout.CENTER);
		// BoxLayout replaces the panel's default layout, so the buttons stack vertically in the
		// order they were added.
		BoxLayout leftBox = new BoxLayout(p, BoxLayout.Y_AXIS);
	    p.setLayout(leftBox);


		Container contentPane = this.getContentPane();
		contentPane.add(p, BorderLayout.WEST);
		contentPane.add(p1, BorderLayout.SOUTH);


    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });



	}

    /**
     * Runs a row query and a separate count query for the same company and filter, then builds one
     * two-cell row per record, with dates rewritten for display. Rows come ordered by datumod
     * descending, then datumdo. The parameter hides the field of the same name. Any failure
     * returns null.
     */
    public Vector getFileStats(String w_poduzece) {
	try {

		PreparedStatement stmt_read;
		ResultSet rs;

		PreparedStatement stmt_count;
		ResultSet rs1;
		String sql_count;
		String sql;
		String where;


		where = " and datumdo > '" + Date.valueOf("2009-12-31") +"' ";



		sql = " select *   " +
				" from tpdv  "
				+" where poduzece =         ? "
				+ where
				+ " order by poduzece,datumod desc " +",datumdo ";


		sql_count = " select count(*) " +
					" from tpdv  "
					+" where poduzece =         ? "
					+ where;




    		// Only the company is bound as a parameter; the date filter is already part of the SQL
    		// text.
    		stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		rs = stmt_read.executeQuery();

		stmt_count = con.prepareStatement(sql_count);
		stmt_count.setString(1, w_poduzece);
		rs1 = stmt_count.executeQuery();
		// count(*) always returns exactly one row, so a single next() is enough.
		rs1.next();
		wbrojac = rs1.getInt(1);
		rs1.close();
		stmt_count.close();

	    Vector results = new Vector();
	    Vector red = null;
		int i = 0;

	    // Stops at whichever runs out first, the counted total or the result set.
	    for (i=0 ;i< wbrojac && rs.next(); i++) {

	            red = new Vector();

				///// datum   -  do
	           	try{
					// Reorders a yyyy-mm-dd string into dd.mm.yyyy: characters 8 onward give the
					// day, 5 to 7 the month and 0 to 4 the year. If the driver returns a longer
					// value, such as one that includes a time, that extra text stays on the day
					// part.
					String ddd = rs.getString("datumod");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5,7);
					String dyear = ddd.substring(0,4);
					String novi_datum = dday+"."+dmonth+"."+dyear;
					red.add(novi_datum);

					///////////

					ddd = rs.getString("datumdo");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5,7);
					dyear = ddd.substring(0,4);
					novi_datum = dday+"."+dmonth+"."+dyear;
					red.add(novi_datum);
				}
				catch(Exception sqlf){
					red.add("  .  .    ");
					red.add("  .  .    ");

				}
	            /////////////////
	            results.add(red);
	    }

        rs.close();
	    stmt_read.close();



	    return results;

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}

	}

	/**
	 * Reloads the rows into _model and installs it. setModel rebuilds the table's columns, so the
	 * widths and right-aligned renderers have to be set again afterwards.
	 */
	public void pomrefresh() {

		Vector pom = getFileStats(w_poduzece);
		_model.setDataVector(pom,vnames);
	   	jt.setModel(_model);

	    jt.getColumnModel().getColumn(0).setPreferredWidth(150);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(150);


	   TableColumn namecol=jt.getColumnModel().getColumn(0);
	   DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	   renderer.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	   namecol.setCellRenderer(renderer);

	   namecol=jt.getColumnModel().getColumn(0);
	   namecol.setCellRenderer(renderer);

	   namecol=jt.getColumnModel().getColumn(1);
	   namecol.setCellRenderer(renderer);

		// Clears any earlier prompt, such as a "select a row" message.
		poruka.setForeground(Color.red);
   		poruka.setText(Fun.Convert( " "));


	}

	/**
	 * Builds and shows the frame; a constructor failure, including the wrapped connection error,
	 * is printed and no window appears.
	 */
	public static void main(String[] args) {
		try {
			Pd22p01 tf = new Pd22p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}


}
