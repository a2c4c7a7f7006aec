/*
 * Shows a window listing the ledger posting schemes (distinct code and description rows of
 * tshema_gk with ozkni = 2) for the company and year given on the command line, and opens the
 * dialogs that add, edit, print and test them. main copies the seven arguments into static fields,
 * reads settings through IniXml, opens the JDBC connection into the static con, and only then
 * builds the frame, because the constructor's first query needs con, w_poduzece and w_godina. Each
 * button handler fills a par array with the context values and a program name in par[6], asks
 * Autorizacija, then puts the operator in par[6] (and for row actions the selected scheme code in
 * par[7]) before calling the target. pomrefresh reruns the query into the shared _model and
 * reapplies the header and column setup. All state is static, so every instance shares it.
 */
package hr.obradex.mpvp.vp80p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp80p01 extends MyJFrame
{
	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public static String w_prghelp = "Vp80p01";
	/**
	 * These settings are filled by main from IniXml; dbDriver names the JDBC driver class loaded
	 * before connecting with dbUrl, dbUser and dbPassword.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * The one connection used by getFileStats and closed by the window-closing handlers; it stays
	 * null if main's connect step fails.
	 */
	public static Connection con;

	public static int wbrojac = 0;

	/**
	 * Status line under the table; actions reset it to empty red text, or show a prompt when no
	 * row is selected.
	 */
	protected static JLabel poruka;

	public static String  sql_where = "";

	public static int	insert_brojobrr = 0;

	/**
	 * Context from args[0] to args[5] plus the operator from args[6]; copied into par[0] to par[5]
	 * for every launched dialog, while w_poduzece and w_godina bind the query in getFileStats.
	 */
	public static String w_poduzece = "0",w_nivo = "0",w_skladiste = "0",w_trgovina = "0",w_godina = "0",w_status = "0",w_operater = "";

	JFrame f1;
	Vp80p01 f2;
	static JTable jt;
	/**
	 * Kept static so pomrefresh can pass the same headers again to setDataVector.
	 */
	static Vector vnames;
	/**
	 * Used only from the first refresh on; the constructor's table gets its own model from the
	 * JTable(Vector, Vector) constructor.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Fills the table from getFileStats at once, so con, w_poduzece and w_godina must already be
	 * set, as main does.
	 */
	public Vp80p01()
	{
		super.setTitle("Formule za automatski knjženje izlaznih računa u GK");
		setSize(800,600);

		Fun.center(this);

		// Closes the shared connection when the window closes; any failure is only printed.
		addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e) 
			{
				try
				{
					con.close();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		Vector stats = getFileStats();

		vnames = new Vector();
		vnames.add(Fun.Convert("Shema"));
		vnames.add(Fun.Convert("Opis sheme"));

		// The anonymous subclass makes every cell read-only, so data changes only through the
		// dialogs.
		jt = new JTable(stats,vnames)
		{
			public boolean isCellEditable(int rowIndex, int mColIndex)
			{
				return false;
			}
		};

		jt.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// A double-click acts like the Ispravak button: the check uses key Vp80p01_2, then
				// Vp80p01_1 opens with the selected scheme code; getSelectedRow gives -1 when no
				// row is selected.
				if(e.getClickCount()>1)
				{
					int yk = jt.getSelectedRow();

					// par[6] first names the program for Autorizacija and is overwritten with the
					// operator before the dialog receives the array.
					String[] par = {"","","","","","","","","",""};	
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Vp80p01_2";
					if(Autorizacija.Autorizacija(par))
					{
						try
						{
							if(yk > -1)
							{
								par[6] = w_operater;
								par[7] = jt.getValueAt(yk, 0).toString();
								Vp80p01_1.main(par,f2);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							}
							else
							{
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
							}
						}
						catch(Exception ep)
						{
							ep.printStackTrace();
						}
					}					
					else
					{
						Fun.Greska(f1);
					}
				}
			}
		});

		// With auto-resize off, the preferred widths 100 and 685 set below are kept, and a
		// horizontal scrollbar appears when the window is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp,BorderLayout.CENTER);
		getContentPane().setBounds(75,90,800,800);
		Font pomfont = new Font("Dialog", Font.BOLD,15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// One shared header renderer is set on every column, so header text can span several lines
		// in the bold 15-point font.
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
			((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(685);

		// Right-aligns the scheme codes in column 0.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol =(TableColumn) jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);

		JButton JB_dodavanjeg = new JButton("Doda u 2god");
		JB_dodavanjeg.setMnemonic(KeyEvent.VK_D);

		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton JB_ispravakG = new JButton("Isp.Glave");
		JB_ispravakG.setMnemonic(KeyEvent.VK_G);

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

		JButton JB_test = new JButton(Fun.Convert("Test"));
		JB_test.setMnemonic(KeyEvent.VK_T);

		JB_dodavanje.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Seven slots are enough because adding needs no selected row; par[6] holds
				// Vp80p01_1 for the check, then the operator.
				String[] par = {"","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp80p01_1";

				if(Autorizacija.Autorizacija(par))
				{
					try
					{
						par[6] = w_operater;
						Vp80p01_1.main(par,f2);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch(Exception ep)
					{
						ep.printStackTrace();
					}
				}					
				else
				{
					Fun.Greska(f1);
				}
			}
		});

		JB_dodavanjeg.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				String[] par = {"","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// Same flow as Dodavanje, but with the key and the dialog Vp80p01_8.
				par[6] = "Vp80p01_8";

				if(Autorizacija.Autorizacija(par))
				{
					try
					{
						par[6] = w_operater;
						Vp80p01_8.main(par,f2);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch(Exception ep)
					{
						ep.printStackTrace();
					}
				}					
				else
				{
					Fun.Greska(f1);
				}
			}
		});

		JB_ispravak.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				int yk = jt.getSelectedRow();

				String[] par = {"","","","","","","","","",""};	
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp80p01_2";
				if(Autorizacija.Autorizacija(par))
				{
					try
					{
						if(yk > -1)
						{
							par[6] = w_operater;
							// Column 0 holds the scheme code (sifras) from the query, which the
							// edit dialog gets in par[7].
							par[7] = jt.getValueAt(yk, 0).toString();
							Vp80p01_1.main(par,f2);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
						}
					}
					catch(Exception ep)
					{
						ep.printStackTrace();
					}
				}					
				else
				{
					Fun.Greska(f1);
				}
			}
		});

		JB_ispravakG.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				int yk = jt.getSelectedRow();

				String[] par = {"","","","","","","","","",""};	
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// Checks the same key as Ispravak, but opens Vp80p01_2 for the selected scheme.
				par[6] = "Vp80p01_2";
				if(Autorizacija.Autorizacija(par))
				{
					try
					{
						if(yk > -1)
						{
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							Vp80p01_2.main(par,f2);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
						}
					}
					catch(Exception ep)
					{
						ep.printStackTrace();
					}
				}					
				else
				{
					Fun.Greska(f1);
				}
			}
		});

		JB_brisi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				int yk = jt.getSelectedRow();

				String[] par = {"","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp80p01_3";

				if(Autorizacija.Autorizacija(par))
				{
					try
					{
						if(yk > -1)
						{
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 2).toString();						
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
						}
					}
					catch(Exception ep)
					{
						ep.printStackTrace();
					}
				}					
				else
				{
					Fun.Greska(f1);
				}
			}
		});

		JB_stampa.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				String[] par = {"","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp80p01_6";
				if(Autorizacija.Autorizacija(par))
				{
					try
					{
						par[6] = w_operater;
						// Printing passes the fixed value "0" in par[7]; Vp80p01_6 is created and
						// its main called on that instance.
						par[7] = "0";
						Vp80p01_6 myprg = new Vp80p01_6();
						myprg.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch(Exception ep)
					{
						ep.printStackTrace();
					}
				}					
				else
				{
					Fun.Greska(f1);
				}
			}
		});

		JB_trazi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				String[] par = {"","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp80p01_7";	

				if(Autorizacija.Autorizacija(par))
				{
					try
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch(Exception ep)
					{
						ep.printStackTrace();
					}
				}					
				else
				{
					Fun.Greska(f1);
				}
			}
		});

		JB_refres.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener()
		{	
			public void actionPerformed(ActionEvent event) 
			{
				// Example: with helpDirectory set to /help, the array holds "/help/Vp80p01.pdf",
				// which Fun.run receives.
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};

				try 
				{
					Fun.run(ppp);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});

		JB_test.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				int yk = jt.getSelectedRow();

				String[] par = {"","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp80p01_5";

				if(Autorizacija.Autorizacija(par))
				{
					try
					{
						if(yk > -1)
						{
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							// The test dialog receives the selected scheme code in par[7] and,
							// unlike the others, no parent frame.
							Vp80p01_5.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj shemu za test"));
						}
					}
					catch(Exception ep)
					{
						ep.printStackTrace();
					}
				}					
				else
				{
					Fun.Greska(f1);
				}
			}
		});

		// Starts as one space so the label keeps a text line's height before any message is shown.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel p1 = new JPanel();
		// JPanel defaults to FlowLayout, so the BorderLayout constraint here and on the buttons is
		// ignored and components are placed left to right.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje,BorderLayout.CENTER);
		p.add(JB_dodavanjeg,BorderLayout.CENTER);
		p.add(JB_ispravak,BorderLayout.CENTER);
		p.add(JB_ispravakG,BorderLayout.CENTER);
		p.add(JB_stampa,BorderLayout.CENTER);
		p.add(JB_trazi,BorderLayout.CENTER);
		p.add(JB_refres,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);
		p.add(JB_test,BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER (set earlier) to NORTH, which leaves CENTER to the
		// message panel p1 and SOUTH to the buttons.
		contentPane.add(jsp,BorderLayout.NORTH);
		contentPane.add(p1,BorderLayout.CENTER);
		contentPane.add(p,BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e) 
			{
			}
		});
	}

	static class DateRenderer extends DefaultTableCellRenderer
	{
		/**
		 * The pattern gives a two-digit day, a two-digit month and a four-digit year, separated by
		 * dots; the null branch below is reached only if formatter was set to null.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {}

		public void setValue(Object value) 
		{
			if (formatter==null) 
			{
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			// A null value shows as empty text; DateFormat.format(Object) accepts a Date or a
			// Number and throws IllegalArgumentException for anything else.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);	
		}
	}

	/**
	 * Returns one two-element Vector per row, [sifras, nazivs], or null if any step throws, which
	 * also happens when con is null.
	 */
	public static Vector getFileStats() 
	{
		try
		{
			String sql = "";
			// DISTINCT applies to the whole select list despite the parentheses, so one code with
			// two different descriptions gives two rows; ordering is by code, then description.
			sql = sql + " select    distinct(t1.sifras)  ,   t1.nazivs               from tshema_gk t1 where         t1.poduzece =  ?" ;
			sql = sql + "  and   t1.godina   =  ?"; 
			sql = sql + "  and   t1.ozkni = 2  " ;
			sql = sql + " order by 1 ,2 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Both parameters are bound as strings from the context fields set in main.
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			ResultSet rs = null;
			rs = stmt_read.executeQuery();
			Vector results = new Vector();
			Vector red = null;

			while (rs.next()) 
			{		
				red = new Vector();
				red.add(rs.getString(1));
				red.add(rs.getString("nazivs"));

				results.add(red);
			}

			rs.close();
			stmt_read.close();

			return results;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;
	}

	/**
	 * Reloads the rows and redoes the column setup, because setModel rebuilds the column model
	 * from the model and drops the renderers and widths set earlier.
	 */
	public static void pomrefresh()
	{		
		String[] par = {"","","","","","",""};
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = getFileStats();
		// DefaultTableModel turns a null data vector into an empty one, so a failed query leaves
		// an empty table instead of failing here.
		_model .setDataVector(pom, vnames);

		jt.setModel(_model);
		
		Font pomfont = new Font("Dialog", Font.BOLD,15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
			((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(685);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol =(TableColumn) jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}	

	/**
	 * args needs at least seven elements, in the order company, level, warehouse, store, year,
	 * status, operator; a shorter array throws ArrayIndexOutOfBoundsException before the try
	 * block.
	 */
	public static void main(String[] args)
	{
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		try
		{
			try 
			{
				// A failure to load the settings is only printed, and startup continues with the
				// lookups below, which pass N/A as the default argument.
				IniXml.IniXml();
			} 
			catch (Exception ep) 
			{
				ep.printStackTrace();
			}

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			
			try
			{
				String databaseDriverName = dbDriver;
				// Loading the driver class by name lets it register with DriverManager; if this
				// step or the connection fails, con stays null and the window still opens with an
				// empty table.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			final Vp80p01 tf = new Vp80p01();

			tf.addWindowListener(new WindowAdapter() 
			{ 
				public void windowClosing(WindowEvent e) 
				{
					try
					{
						con.close();
					}
					catch (Exception sqle)
					{
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			// The window is shown only after the connection attempt, so the table already holds
			// the first query result.
			tf.setVisible(true);
		}

		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	};
}
