/*
 * Shows a read-only table of the text entries of one program from tractxt, each next to its
 * translation for one country code from tractxt_lang, and lets an authorised user open the edit
 * form for the selected entry. The constructor copies the caller's context from args, loads
 * settings through IniXml, and opens the JDBC connection that getFileStats and the window-closing
 * handler both use, so the connection must be made before the first query. The rows from
 * getFileStats go into the first JTable model; pomrefresh later swaps in the shared _model with
 * fresh rows and lays the columns out again. Before it acts, the edit button checks an
 * Autorizacija permission code built from the same context fields.
 */
package hr.obradex.mpvp.vp03p12;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp03p12_0 extends MyJFrame
{
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Vp03p12_0";
	public String helpDirectory	= "";
        public String databaseDirectory	= "";
        public String sNameOfPdf	= "";
        public String acrobatpath	= "";
        public String pdfDirectory	= "";

        public String dbDriver			= "";
        public String dbUrl				= "";
        public String dbUser			= "";
        public String dbPassword		= "";
        public String dateFormat		= "";

        /**
         * Opened once in the constructor and closed on window closing; stays null if the driver or
         * the connection fails.
         */
        public Connection con;

	/**
	 * Row cap for getFileStats, set there to 500 before each read.
	 */
	public int wbrojac = 0;

	protected JLabel poruka;
	public String sql_where = " ";
	public String w_poduzece ="0";
	public String w_nivo     ="0";
	public String w_skladiste="0";
	public String w_trgovina ="0";
	public String w_godina   ="0";
	public String w_status   ="0";
	public String w_operater = "";

        public String w_drzava	 ="";
        public String w_prg	 = "";

	/**
	 * Reference to this frame for the anonymous listeners, where this is the listener; passed as
	 * owner to Vp03p12_1.
	 */
	Vp03p12_0 f1;
	JTable jt;
        public JTextArea w_komentar;
        /**
         * Column headers, kept so that pomrefresh can rebuild the model with the same three
         * columns.
         */
        Vector vnames;

	/**
	 * Model that pomrefresh fills and installs; until the first refresh the table uses the model
	 * JTable built from the constructor's vectors.
	 */
	DefaultTableModel _model = new DefaultTableModel ();

	/**
	 * args must hold at least ten elements, with indexes 7, 8 and 9 non-null because they are
	 * trimmed; otherwise the constructor throws and main reports it.
	 */
	public Vp03p12_0(String[] args)
	{
		super.setTitle(Fun.Convert("Prevodi tekstova za "+args[7].trim()+" - "+args[8].trim() )  );
		setLocation(110,100); // pozicija na monitoru
		setSize(800,530);     // duzina i visina
		f1 = this;

		w_poduzece		= args[0];
		w_nivo			= args[1];
		w_skladiste		= args[2];
		w_trgovina		= args[3];
		w_godina		= args[4];
		w_status		= args[5];
		w_operater		= args[6];
	        w_drzava		= args[7].trim();
		w_prg			= args[9].trim();

		// A failure to load the settings is only printed, so the constructor goes on and reads
		// whatever IniXml.opcije then returns.
		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		helpDirectory		= IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath		= IniXml.opcije.get("acrobatpath", "N/A");

                dbDriver		= IniXml.opcije.get("dbDriver", "N/A");
                dbUrl			= IniXml.opcije.get("dbUrl", "N/A");
                dbUser			= IniXml.opcije.get("dbUser", "N/A");
                dbPassword		= IniXml.opcije.get("dbPassword", "N/A");

		dateFormat	        = IniXml.opcije.get("dateFormat", "N/A");

		try
                {
                    String databaseDriverName = dbDriver;
                    // Loading the driver class lets it register with DriverManager before
                    // getConnection looks for a matching driver.
                    Class.forName(databaseDriverName).newInstance();
                    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                }
                catch (Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				// Any close failure is ignored, including the NullPointerException thrown when the
				// connection was never opened.
				try
				{
                    con.close();
				}
				catch(Exception ep)
				{
				}
			}
		});

		// If the query fails, stats is null; JTable's vector constructor passes it to
		// DefaultTableModel, which turns a null vector into an empty one, so the table opens with
		// headers and no rows.
		Vector stats = getFileStats();

                vnames = new Vector();

		vnames.add(Fun.Convert("Redni"));
                vnames.add(Fun.Convert("Opis "));
                vnames.add(Fun.Convert("Prevod "));

		// The override is on the JTable, not the model, so cells stay read-only even after
		// pomrefresh installs _model.
		jt = new JTable(stats, vnames)	{
		    public boolean isCellEditable(int rowIndex, int mColIndex)	{
		        return false;
		    }
		};

		// Preferred widths of 130 + 300 + 360 = 790 pixels are kept as set, and the scroll pane
		// shows a horizontal bar when the viewport is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);               // --> da bude scroll bar
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
 		getContentPane().setBounds(75, 95, 800, 800);

		Font pomfont = new Font("Dialog",Font.BOLD ,15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(130);

	    jt.getColumnModel().getColumn(1).setPreferredWidth(300);

		jt.getColumnModel().getColumn(2).setPreferredWidth(360);

		DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn namecol1 = jt.getColumnModel().getColumn(0);
		namecol1.setCellRenderer(renderer_right);

		// gumbovi -------------------------------------------------
		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic('D');

		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');

		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic('B');

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');

        JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		JButton JB_test = new JButton(Fun.Convert("Test"));
		JB_test.setMnemonic('S');

		JB_dodavanje.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				String[] par = { "" ,"","","","","",  "" ,"","","" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] =  "Vp03p12_0_1";

				if (Autorizacija.Autorizacija(par))
				{
					try
					{
						par[6] = w_operater;
						par[7] = w_drzava;
						par[8] = w_prg;

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}
				}
				else
				{
					Fun.ErrDialog(null,"Niste autorizirani!");
				}
			}
		});

		// The handler first checks permission code Vp03p12_1 for the context in par[0..5]. Only
		// then does it check for a selection, so an unauthorised user gets the dialog even with no
		// row selected.
		JB_ispravak.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Returns -1 when no row is selected; the table has no sorter, so the view index
				// also indexes the model.
				int yk = jt.getSelectedRow();

				String[] par = { "" ,"","","","","",      "" ,"","","" ,"","","" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] =  "Vp03p12_1";

				if (Autorizacija.Autorizacija(par))
				{
					try
					{
						if(  yk > -1 )
						{
							// After authorisation, par[6] is reused for the operator and the key
							// of the selected entry goes into par[9] from column 0 (redni). For
							// example, selecting the row with redni 12 passes "12" in par[9].
							par[6] = w_operater;
							par[7] = w_drzava;
							par[8] = w_prg;
							par[9] = jt.getValueAt(yk,0).toString();

							Vp03p12_1.main( par , f1  );

							poruka.setForeground( Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground( Color.red);
							poruka.setText(Fun.Convert("Selektiraj red za ispravak"));
						}
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}
				}
				else
				{
					Fun.ErrDialog(null,"Niste autorizirani!");
				}
			}
		});

		JB_brisi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				int yk = jt.getSelectedRow();
				String[] par = { "" ,"","","","","",  "" ,"","","" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] =  "Vp03p12_0_3";

				if (Autorizacija.Autorizacija(par))
				{


					try
					{
						if(  yk > -1 )
						{
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk,0).toString();

							poruka.setForeground( Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground( Color.red);
							poruka.setText(Fun.Convert("Selektiraj red za brisanje"));
						}
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}

				}
				else
					{
					Fun.ErrDialog(null,"Niste autorizirani!");
				}
			}
		});

		JB_stampa.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				String[] par = { "" ,"","","","","", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] =  "Vp03p12_0_4";

				if (Autorizacija.Autorizacija(par))
				{
				    try
				    {
					poruka.setForeground( Color.red);
					poruka.setText(Fun.Convert(""));
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}
				}
				else
				{
					Fun.ErrDialog(null,"Niste autorizirani!");
				}
			}
		});

		JB_trazi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				String[] par = { "" ,"","","","","", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] =  "Vp03p12_6";


				if (Autorizacija.Autorizacija(par))
				{
    			    try
				    {
                    poruka.setForeground( Color.red);
					poruka.setText(Fun.Convert(""));
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}
				}
				else
				{
					Fun.ErrDialog(null,"Niste autorizirani!");
				}
			}
		});

		// Reloads the rows from the database with the context that is current in the fields.
		JB_refres.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				pomrefresh();

			}
		});

		 JB_help.addActionListener(
		    new ActionListener() {
			 public void actionPerformed(ActionEvent e){
				 				try
				 				{
									// Builds a one-element argument array holding the full path,
									// for example helpDirectory + "/Vp03p12_0.pdf".
									String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };
									Fun.run(ppp);
				 				}
				 				catch(Exception ep)
				 				{
                                                                    ep.printStackTrace();
				 				}
			  }
			      }
			      );

                  JB_test.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {

			      							  int yk = jt.getSelectedRow();

											  String[] par = { "" ,"","","","","",    "" , "" , ""     };
												par[0] = w_poduzece;
												par[1] = w_nivo;
												par[2] = w_skladiste;
												par[3] = w_trgovina;
												par[4] = w_godina;
												par[5] = w_status;
												par[6] =  "Vp04p03_komentar";


												try
												{
													if(  yk > -1 )
													{
														par[6] = w_operater;
														par[7] = jt.getValueAt(yk,0).toString();
														par[8] = jt.getValueAt(yk,1).toString();

														poruka.setForeground( Color.red);
														poruka.setText(Fun.Convert(""));
													}
													else
													{
														poruka.setForeground( Color.red);
														poruka.setText(Fun.Convert("Selektiraj komentar za test"));
													}
												}
												catch (Exception ep)
												{
													ep.printStackTrace();
												}


		      }
		    }
		  );


		// Created after the listeners are registered; that works because the handlers only read
		// poruka when a button is clicked.
		poruka = new JLabel(" " );
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground( Color.red );
		poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );

	JPanel p1 = new JPanel();
		// JPanel uses FlowLayout by default, so the BorderLayout constraint here and on panel p
		// has no effect and the components are laid out in a row.
		p1.add( poruka , BorderLayout.CENTER );

		JPanel p = new JPanel( );
		p.add( JB_ispravak   , BorderLayout.CENTER );
		p.add( JB_refres  , BorderLayout.CENTER );

		p.add( JB_help        , BorderLayout.CENTER );

		Container contentPane;
		contentPane = this.getContentPane();

		// Adding jsp again to the same container first removes it from the CENTER position it got
		// earlier, so the table ends up at NORTH and the message panel takes CENTER.
		contentPane.add(jsp , BorderLayout.NORTH);
		contentPane.add( p1       , BorderLayout.CENTER );
		contentPane.add( p        , BorderLayout.SOUTH );

		this.setContentPane(contentPane);
		Fun.center(this);
	}

	class DateRenderer extends DefaultTableCellRenderer
	{
		DateFormat formatter;
		public DateRenderer() { super();
			formatter = new SimpleDateFormat(dateFormat);
		}

		// Override
		public void setValue(Object value)
		{
			if (formatter == null)
			{
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(RIGHT);
			}

			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(RIGHT);
		}
	}

    	/**
    	 * Returns one row vector per text entry, holding redni, opis and the translated opis2 in
    	 * the order of vnames; it returns null if any step throws, including a null connection.
    	 */
    	public Vector getFileStats()
	{
		Vector results = null;
			try
			{
				// outer join ----------------------------------
				String sql ="select         t1.poduzece  ,        t1.redni     ,        t1.opis      ,         t2.opis as opis2  "+" "+
							" from  tractxt t1      "+" "+
							" left join tractxt_lang  t2 on                "+" "+
							"             t1.poduzece = t2.poduzece            "+" "+
							"         and  t1.prg      = t2.prg                 "+" "+
							"         and  t1.redni    = t2.redni               "+" "+
							"         and  t2.sifdrz   = ? "+
				            "where t1.poduzece = ? "+
				            "and   t1.prg      = ?"+" "+
						" order by poduzece,redni";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				// The parameter order follows the placeholders: 1 is the country in the join, 2
				// the company and 3 the program, both in the WHERE clause.
				stmt_read.setString(1, w_drzava.trim());
				stmt_read.setString(2, w_poduzece);
				stmt_read.setString(3, w_prg.trim());
				ResultSet rs = stmt_read.executeQuery();

				Fun.MyDebug(sql);

				wbrojac = 500; // max broj vrsta
				results = new Vector();

                Vector red = null;
				int i = 0;
				// The cap is tested before rs.next(), so at most 500 rows are fetched. For
				// example, with 750 matching entries only the first 500 by redni are shown and row
				// 501 is never read.
				for(i = 0; i < wbrojac && rs.next(); i++)
				{
				    red = new Vector();

				    red.add( Fun.myGetString(rs,"redni") );
				    red.add( Fun.myGetString(rs,"opis"  ) );
				    red.add( Fun.myGetString(rs,"opis2" ) );

				    results.add(red);
				}

				rs.close();
				stmt_read.close();

				return results;
			}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return null;
			}
	}

	// refresh---------------------
	public void pomrefresh()
	{
		String[] par = { "" ,"","","","","",   "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] =  w_operater;

		// A failed read gives null here as well, and setDataVector then leaves the model empty
		// rather than throwing.
		Vector pom = getFileStats();

		_model.setDataVector(pom, vnames);

		   // With autoCreateColumnsFromModel on by default, setModel rebuilds the columns, which
		   // drops the widths and the right-aligned renderer set in the constructor; the steps
		   // below apply them again.
		   jt.setModel(_model);
		   Font pomfont = new Font("Dialog",Font.BOLD ,15);
		   jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(130);

	    jt.getColumnModel().getColumn(1).setPreferredWidth(300);

		jt.getColumnModel().getColumn(2).setPreferredWidth(360);

		DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn namecol1 = jt.getColumnModel().getColumn(0);
		// Column 0 (redni) is drawn right-aligned.
		namecol1.setCellRenderer(renderer_right);

		poruka.setForeground( Color.red );
		// Clears any earlier message, such as the prompt to select a row.
		poruka.setText( Fun.Convert("") );
	}


	// main -------------------------------------------------------------
	public static void main(String[] args)
	{
		// A constructor failure, for example too few arguments, is printed together with "Error in
		// main", and no window is shown.
		try
		{
			Vp03p12_0  tf = new Vp03p12_0 (args);
			tf.setVisible(true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
