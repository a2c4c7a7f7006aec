/*
 * Lists the rows of table tvrovrhe for one poduzece value in a two-column Swing table, and offers
 * buttons that start Sk01p01_11, Sk01p01_12, Sk01p01_13 or Sk01p01_1 for the list or for the
 * selected row. main must run first: it stores the seven context arguments in static fields, reads
 * settings through IniXml and opens the shared Connection that the constructor, getFileStats and
 * pomrefresh all query. Each action button builds a parameter array from those static fields and
 * asks Autorizacija.Autorizacija whether the named program may run. On approval it starts that
 * program; on refusal it shows Greska's modal warning. pomrefresh reruns the query into the shared
 * table model.
 */
package hr.obradex.sk.sk01p01;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * All fields used by the handlers are static, so every instance in one JVM shares the connection,
 * context values, table and status label.
 */
public class Sk01p01_10 extends MyJFrame {
	
	public static java.lang.String w_prghelp = "Sk01p01_10";
	public static java.lang.String helpDirectory = "";
	public static java.lang.String databaseDirectory = "";
	public static java.lang.String sNameOfPdf = "";
	public static java.lang.String acrobatpath = "";
	public static java.lang.String pdfDirectory = "";
	public static java.lang.String dbDriver = "";
	public static java.lang.String dbUrl = "";
	public static java.lang.String dbUser = "";
	public static java.lang.String dbPassword = "";	
	/**
	 * Opened in main before the frame is built and closed by the window-closing listeners;
	 * getFileStats depends on it being open.
	 */
	public static Connection con;
	/**
	 * Row count from the latest getFileStats call, used there as the upper bound on how many
	 * result rows are read.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line under the table; buttons write red prompts here and reset it to a single space
	 * after a launch or refresh.
	 */
	protected static JLabel poruka;
	public static String sql_where= "";
	/**
	 * Context values copied from main's arguments 0 to 6 and forwarded to every launched program
	 * and authorization check.
	 */
	public static java.lang.String w_poduzece = "0";
	public static java.lang.String w_nivo = "0";
	public static java.lang.String w_skladiste = "0";
	public static java.lang.String w_trgovina = "0";
	public static java.lang.String w_godina= "0";
	public static java.lang.String w_status = "0";
	public static java.lang.String w_operater = "";
	JFrame f1;
	static JTable jt;
	static Vector vnames;
	/**
	 * Only pomrefresh installs this model, so the first refresh replaces the model the JTable
	 * constructor created.
	 */
	static DefaultTableModel _model = new DefaultTableModel();
	
	public Sk01p01_10(String[] args)  {
		super.setTitle(Fun.Convert("Odr`avanje vrsta ovrha"));
		setSize(800, 530);
		Fun.center(this);		
		// args[0] is trimmed here, while main stored it untrimmed, so the constructor's query uses
		// the trimmed value.
		w_poduzece = args[0].trim();
		// Closes the shared connection when the window closes; main registers a second listener
		// that does the same.
		addWindowListener (new WindowAdapter ()
		{
			public void windowClosing (WindowEvent e)
			{ try {
				con.close ();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println (sqle.getMessage ());				
			}
				
			}
		});

		// The query runs before the table exists, so con must already be open; on any failure the
		// rows come back as null.
		Vector stats = getFileStats();

    	vnames = new Vector();
		vnames.add(Fun.Convert("Tip ovrhe"));
		vnames.add(Fun.Convert("Naziv tipa ovrhe"));

		// vnames is kept static so pomrefresh can rebuild the model with the same headings.
		jt = new JTable(stats, vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog", java.awt.Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// With AUTO_RESIZE_OFF the widths 80 and 705 stay as set, totalling 785 pixels inside the
		// 800-pixel window.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(705);
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
        // Right-aligns column 0, which holds the sifovr code.
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer( renderer_right );

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("Tekst ovrhe"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener( new ActionListener() {
		public void actionPerformed (ActionEvent event) {
			// Indexes 0 to 5 carry the context and index 6 the program name, which is what
			// Autorizacija.Autorizacija checks.
			String[] par = {"", "", "", "", "", "", ""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Sk01p01_11";
			if (Autorizacija.Autorizacija(par)) {
			try {
				// Once authorized, index 6 is reused to pass the operator to the started program
				// instead of the program name.
				par[6]=w_operater;
				Sk01p01_11 myprg = new Sk01p01_11();try {myprg.wait(100);}catch(Exception e){}Sk01p01_11.main(par);
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));
			}
				catch (Exception ep) {
					ep.printStackTrace();
				}
		} else {
			Greska();
		   }
			};
		});
		JB_ispravak.addActionListener(new ActionListener() { // ispravak
				public void actionPerformed(ActionEvent event) {
					// getSelectedRow returns -1 when nothing is selected, which leads to the
					// prompt in the else branch.
					int yk = jt.getSelectedRow();
					String[] par = {"", "", "", "", "", "", "", ""};
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Sk01p01_12";
					if (Autorizacija.Autorizacija(par)) {
					try {
						if(yk > -1 ) {
							par[6] = w_operater;
							// Index 7 carries the sifovr code taken from column 0 of the selected
							// row.
							par[7] = jt.getValueAt(yk, 0).toString();
							Sk01p01_12 myprg = new Sk01p01_12(par);
							try {myprg.wait(100);}catch(Exception e){}Sk01p01_12.main(par);															
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj vrstu ovrhe za ispravak"));
							}
						
					}
					catch (Exception ep) {
					ep.printStackTrace();
					}
				} else {
					Greska();
				   }
				}
		});
		JB_brisi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					int yk = jt.getSelectedRow();
					// Ten slots are allocated but only indexes 0 to 7 are filled; the rest stay
					// empty strings.
					String[] par = {"", "", "", "", "", "", "", "", "", ""};
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;					
					par[5] = w_status;					
					par[6] = "Sk01p01_13";					
					if (Autorizacija.Autorizacija(par)) {
					try {												
						if(yk > -1 ) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							Sk01p01_13 myprg = new Sk01p01_13(par);												
							try {myprg.wait(100);}catch(Exception e){}Sk01p01_13.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj vrstu ovrhe za brisanje"));
							}
					}
					catch (Exception ep) {
					ep.printStackTrace();
					}
					
				} else {
					Greska();
				   }
				}
		});
		JB_stampa.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					int yk = jt.getSelectedRow();
					// Eleven slots, of which indexes 8 to 10 stay empty; the authorization name
					// and the started class are both Sk01p01_1.
					String[] par = {"", "", "", "", "", "","","","","",""};
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Sk01p01_1";
					if (Autorizacija.Autorizacija(par)) {
					try {
						if(yk > -1 ) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							hr.obradex.sk.sk01p01.Sk01p01_1 myprg = new hr.obradex.sk.sk01p01.Sk01p01_1(par);
							try {
								myprg.wait(100);
							} catch (Exception e) {}
								hr.obradex.sk.sk01p01.Sk01p01_1.main(par);															
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(" "));
							} else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj ovrhu za unos teksta"));
								}
					} catch (Exception ep) {
							ep.printStackTrace();
					}					
				} else {
					Greska();
				}
					};
		});
		JB_trazi.addActionListener( new ActionListener() {
		public void actionPerformed (ActionEvent event) {
			String[] par = {"", "", "", "", "", "", ""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			// When Sk01p01_10_6 is authorized the handler only clears the status text.
			par[6] = "Sk01p01_10_6";
			if (Autorizacija.Autorizacija(par)) {
			try {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
			}
				catch (Exception ep) {
					ep.printStackTrace();
				}
		} else {
			Greska();
		   }
			};
		});
		JB_refres.addActionListener( new ActionListener() {
		public void actionPerformed (ActionEvent event) {
			// Reloads the rows from the database, for example after another program has changed
			// tvrovrhe.
			pomrefresh();
			};
		});
		JB_help.addActionListener( new ActionListener() {
		public void actionPerformed (ActionEvent event) {
			// opens the program's help PDF from the help directory
			String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			try { 
					Fun.run(ppp);  
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
		});

		// A single space rather than empty text keeps the label's line height in the layout.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// JPanel uses FlowLayout by default, so the BorderLayout constraint has no effect and
		// components are placed left to right.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		Container contentPane = getContentPane();
		// A component can sit in only one place, so adding jsp again moves it from CENTER to NORTH
		// and the status panel takes CENTER.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		addWindowListener (new WindowAdapter () {
				public void windowClosing (WindowEvent e) {
				}
		});
	}

   /**
    * Renders cell values as two-digit day, two-digit month and four-digit year separated by dots,
    * right-aligned.
    */
   static class DateRenderer extends DefaultTableCellRenderer {
             DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");;

             public DateRenderer() { super(); }
	     
	     public void setValue(Object value) {
             	   // The formatter is set at declaration, so this locale default is used only if
             	   // it has been set to null.
             	   if (formatter==null) {
			    formatter = DateFormat.getDateInstance();	   
                	    setHorizontalAlignment( SwingConstants.RIGHT );
             	   }
             	   // Null shows as empty text; any other value goes to DateFormat.format, which
             	   // accepts only Date or Number and throws otherwise.
             	   setText((value == null) ? "" : formatter.format(value));
             	   setHorizontalAlignment( SwingConstants.RIGHT );
            	}
   	}


	/**
	 * Counts the matching rows, then reads up to that many rows of sifovr and nazovr from the
	 * ordered query into a Vector of two-element row Vectors. Any exception is printed and null is
	 * returned.
	 */
	public static Vector getFileStats() {
    try {
			ResultSet rs, rsc;
    		String sql = "select * from tvrovrhe where  poduzece = ? order by 1,2" ;
			String sql_count = "select count(*) from tvrovrhe where  poduzece = ?";
    		PreparedStatement stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, w_poduzece);
    		rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			rsc = stmt_count.executeQuery();
			// count(*) always yields exactly one row, so next() is called once without testing its
			// result.
			rsc.next();
			wbrojac = rsc.getInt(1);
			rsc.close(); stmt_count.close();
			Vector results = new Vector();
			Vector red = null;

			int i=0;
			// The loop stops at whichever ends first, the count or the result set: with a count of
			// 3 and 4 rows returned, only the first 3 are read.
			while (i < wbrojac && rs.next()) {
				red = new Vector();
				red.add(rs.getString("sifovr"));
				red.add(rs.getString("nazovr"));
				results.add(red);
				i++;
			}
    		rs.close();stmt_read.close();

			return results;
		} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println (sqle.getMessage ());
					return null;
		}
    
   }
	
	/**
	 * Shows a modal authorization warning built from a JOptionPane placed in a JDialog, and
	 * returns only after the user dismisses it.
	 */
	private void Greska() {
		final JOptionPane optionPane = new JOptionPane(
					    "Niste autorizirani da \n"
					    + "pristupite programu!\n",
					    JOptionPane.WARNING_MESSAGE,
					    JOptionPane.DEFAULT_OPTION);
		optionPane.setIcon(new ImageIcon("resources/STOP.gif"));

		final JDialog dialog = new JDialog(f1,
					    Fun.Convert("Gre{ka!!!"),
					    true);
		// A change of the option pane's value property, caused by pressing its button, hides the
		// dialog and ends the modal wait.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
								public void propertyChange(PropertyChangeEvent e) {
								    String prop = e.getPropertyName();

								    if (dialog.isVisible() 
							         && (e.getSource() == optionPane)
								 && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
									dialog.setVisible(false);
								    }
								}
		});
		dialog.setContentPane(optionPane);
		// The window close button does nothing, so the dialog can only be dismissed through the
		// option pane's button.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	/**
	 * Reruns getFileStats and puts the rows into _model with the same headings, then reapplies
	 * column widths and the right-aligned renderer.
	 */
	public static void pomrefresh () { 
		String[] par = {"", "", "", "", "", "", ""};
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
		Vector pom = getFileStats();
		_model.setDataVector(pom,vnames);
		// setModel makes the table build a new column model, which drops earlier widths and
		// renderers; that is why they are set again below.
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(705);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer( renderer_right );
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));
	}
	
	/**
	 * Expects at least seven arguments: poduzece, nivo, skladiste, trgovina, godina, status and
	 * operater, in that order.
	 */
	public static void main(String[] args)  {
				w_poduzece = args[0];
				w_nivo = args[1];
				w_skladiste = args[2];
				w_trgovina = args[3];
				w_godina = args[4];
				w_status = args[5];
				w_operater = args[6];
			try {
				try {
					// A failure loading settings is only printed, and execution continues to the
					// option lookups.
					IniXml.IniXml();
				} catch (Exception ep) {
					ep.printStackTrace();
				} 
				// Each option falls back to "N/A" when its key is absent.
				helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
				dbDriver = IniXml.opcije.get("dbDriver", "N/A");
				dbUrl = IniXml.opcije.get("dbUrl", "N/A");
				dbUser = IniXml.opcije.get("dbUser", "N/A");
				dbPassword = IniXml.opcije.get("dbPassword", "N/A");
				try {
					String databaseDriverName = dbDriver;
					// The driver class is loaded before the connection is opened. If either step
					// fails, the error is shown to the user and the frame is not built.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println (sqle.getMessage ());
					JOptionPane.showMessageDialog(null, String.valueOf(sqle.getMessage()),
							Fun.Convert("Gre{ka!!!"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// The frame is built only after the connection has opened, because the constructor
				// queries the database immediately.
				final Sk01p01_10 tf = new Sk01p01_10(args);
				tf.addWindowListener (new WindowAdapter () {
					public void windowClosing (WindowEvent e)
						{	try {
								con.close ();
							} catch (Exception sqle) {
								sqle.printStackTrace();
								System.out.println (sqle.getMessage ());				
							}
						}
				});	
      		    		tf.setVisible(true);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println ("Error in main");
			}
	}
}
